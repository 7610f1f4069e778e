/*
 * Fixes ResponseBase's type parameter to List<UserActiveDevice>, giving a concrete response class.
 */
package com.zaltalor.kvrachu.model;

import com.zaltalor.kvrachu.server.model.ResponseBase;

import java.util.List;

public class UserActiveDevicesResponse extends ResponseBase<List<UserActiveDevice>> {
}
