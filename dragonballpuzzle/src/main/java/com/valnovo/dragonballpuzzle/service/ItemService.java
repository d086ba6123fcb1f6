/*
 * Declares the Retrofit content API: one GET returns the item list for a developer and package.
 * Three form-encoded POSTs each send a url and package and return a Result. Each method only
 * builds a Call, which contacts the server once it is executed or enqueued.
 */
package com.valnovo.dragonballpuzzle.service;

import com.valnovo.dragonballpuzzle.model.ItemModel;
import com.valnovo.dragonballpuzzle.model.Result;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ItemService {
    /**
     * With encoded set to true, both values are put into the path unescaped, so a slash in one
     * adds a path segment.
     */
    @GET("content/{developer}/{package}")
    Call<List<ItemModel>> getItem(@Path(value = "developer", encoded = true) String developer,
                                  @Path(value = "package", encoded = true) String packageName);

    @FormUrlEncoded
    @POST("content/addview")
    Call<Result> addViewCount(@Field("url") String url, @Field("package") String packageName);

    /**
     * The favorite add and delete calls take the same fields as addViewCount and differ only in
     * path.
     */
    @FormUrlEncoded
    @POST("content/addfavorite")
    Call<Result> addFavoriteCount(@Field("url") String url, @Field("package") String packageName);

    @FormUrlEncoded
    @POST("content/delfavorite")
    Call<Result> delFavoriteCount(@Field("url") String url, @Field("package") String packageName);
}
