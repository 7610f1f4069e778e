/*
 * Declares two Retrofit GET endpoints that each emit a region list as an RxJava Observable, one
 * from a fixed file path and one from an API path.
 */
package com.zaltalor.kvrachu.server.api;

import com.zaltalor.kvrachu.server.model.RegionResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

@SuppressWarnings("unused")
public interface ApiServiceRegion
{
	//Регионы
	@GET("44c8a6356a3e67ed38c9d9df0e6f8e57/regions.json")
	Observable<RegionResponse> getProdRegions();

	/**
	 * The path has no leading slash, so Retrofit resolves it relative to the base URL's path
	 * rather than its host root.
	 */
	@GET("api/v1/help/regions")
	Observable<RegionResponse> getRegions();

}
