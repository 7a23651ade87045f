/*
 * Downloads from a URL passed per call, which @Url uses in place of the base URL; the body stays
 * raw and unparsed.
 */
package com.landania.youmiam.rest.service;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface FileService {
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlAsync(@Url String fileUrl);
}
