package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.TagItem;

/**
 * Ответ на метку с сервера
 */
public class TagItemResponse extends ResponseBase<TagItem> {

}
