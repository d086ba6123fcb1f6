/*
 * Retrofit interface for the content service: one GET fetches the item list for a developer and
 * package, and three form POSTs report a view, a favorite or an unfavorite for an image url under
 * a package. Each POST returns a Result.
 */
package com.valnovo.animaljigsawpuzzle.service;

import com.valnovo.animaljigsawpuzzle.model.ItemModel;
import com.valnovo.animaljigsawpuzzle.model.Result;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ItemService {
    /**
     * encoded = true puts both values into the path as given, without URL-encoding them, so
     * callers must pass path-safe text.
     */
    @GET("content/{developer}/{package}")
    Call<List<ItemModel>> getItem(
            @Path(value = "developer", encoded = true) String developer,
            @Path(value = "package", encoded = true) String packageName
    );

    /**
     * Sends url and package as form fields in the request body, not in the query string.
     */
    @FormUrlEncoded
    @POST("content/addview")
    Call<Result> addViewCount(
            @Field("url") String url,
            @Field("package") String packageName
    );

    @FormUrlEncoded
    @POST("content/addfavorite")
    Call<Result> addFavoriteCount(
            @Field("url") String url,
            @Field("package") String packageName
    );

    @FormUrlEncoded
    @POST("content/delfavorite")
    Call<Result> delFavoriteCount(
            @Field("url") String url,
            @Field("package") String packageName
    );
}
