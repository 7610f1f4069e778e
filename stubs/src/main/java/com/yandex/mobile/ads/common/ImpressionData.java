// Stand-in for the Yandex Mobile Ads SDK (not served by any registry). Ads are not rebuilt: data of an ad impression (never produced).
package com.yandex.mobile.ads.common;

public interface ImpressionData {
}
