/*
 * Retrofit interface for the content service. It fetches the item list for a developer and package
 * pair. It also posts an image url with the package name to add or remove a favorite, or to record
 * a view; each post returns a Result.
 */
package com.valnovo.animalpuzzle.service;

import com.valnovo.animalpuzzle.model.ItemModel;
import com.valnovo.animalpuzzle.model.Result;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ItemService {

    /**
     * encoded = true inserts the values without URL-encoding them, so a slash inside developer or
     * pack adds path segments.
     */
    @GET("content/{developer}/{package}")
    Call<List<ItemModel>> getItem(
            @Path(value = "developer", encoded = true) String developer,
            @Path(value = "package", encoded = true) String pack);

    @FormUrlEncoded
    @POST("content/addfavorite")
    Call<Result> addFavoriteCount(
            @Field("url") String url,
            @Field("package") String pack);

    @FormUrlEncoded
    @POST("content/delfavorite")
    Call<Result> delFavoriteCount(
            @Field("url") String url,
            @Field("package") String pack);


    @FormUrlEncoded
    @POST("content/addview")
    Call<Result> addViewCount(
            @Field("url") String url,
            @Field("package") String pack);
}
