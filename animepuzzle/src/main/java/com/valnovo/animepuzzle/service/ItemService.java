/*
 * Retrofit interface to the content server. One GET lists the items for a developer and package.
 * Three form-encoded POSTs add a view, add a favorite or remove a favorite for an image url within
 * a package, and each returns a Result.
 */
package com.valnovo.animepuzzle.service;

import com.valnovo.animepuzzle.model.ItemModel;
import com.valnovo.animepuzzle.model.Result;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ItemService {
    /**
     * encoded = true puts developer and package into the path as given, without Retrofit
     * percent-encoding them.
     */
    @GET("content/{developer}/{package}")
    Call<List<ItemModel>> getItem(@Path(value = "developer", encoded = true) String developer, @Path(value = "package", encoded = true) String packageid);

    @FormUrlEncoded
    @POST("content/addview")
    Call<Result> addViewCount(@Field("url") String imageUrl, @Field("package") String packageid);

    @FormUrlEncoded
    @POST("content/addfavorite")
    Call<Result> addFavoriteCount(@Field("url") String imageUrl, @Field("package") String packageid);

    @FormUrlEncoded
    @POST("content/delfavorite")
    Call<Result> delFavoriteCount(@Field("url") String imageUrl, @Field("package") String packageid);
}
