/*
 * Declares a Retrofit endpoint that posts a document-check request body and emits the server's
 * reply as an RxJava Observable.
 */
package com.zaltalor.kvrachu.server.api;

import com.zaltalor.kvrachu.server.model.CheckDocumentRequest;
import com.zaltalor.kvrachu.server.model.CheckDocumentResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiServiceNoSession
{
	//Документы
	@POST("/api/v1/document/getDoc")
	Observable<CheckDocumentResponse> getCheckDocument(@Body CheckDocumentRequest request);
}
