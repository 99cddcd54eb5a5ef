/*
 * Retrofit service interface. Each method returns a Call that does nothing until the caller runs
 * execute or enqueue. Paths are resolved against the base URL of the Retrofit instance that
 * creates the interface. That instance's converter serializes request bodies and turns responses
 * into the model types named here.
 */
package com.zennenor.empoweredtls.service;

import com.zennenor.empoweredtls.model.ModelCourseDetails;
import com.zennenor.empoweredtls.model.ModelEvalQuesMaster;
import com.zennenor.empoweredtls.model.ModelOpinionPoll;
import com.zennenor.empoweredtls.model.ModelPostEvalResponse;
import com.zennenor.empoweredtls.model.ModelPreRequisiteCourse;
import com.zennenor.empoweredtls.model.ModelPreRequisiteRequest;
import com.zennenor.empoweredtls.model.ModelProcessEvalHeader;
import com.zennenor.empoweredtls.model.ModelProcessEvalInfo;
import com.zennenor.empoweredtls.model.ModelSubmitEvaluation;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The backend calls the screens make. Each takes the "Authorization" header first.
 */
public interface APIInterface
{
    @GET("api/Evaluation/ProcessEvalHeader")
    Call<List<ModelProcessEvalHeader>> getProcessEvalHeader(@Header("Authorization") String authorization);

    @GET("api/Evaluation/KitchenQuestions")
    Call<List<ModelEvalQuesMaster>> getKitchenEvalQuestions(@Header("Authorization") String authorization);

    /**
     * Returns a bare String, so the Retrofit instance needs a converter that can read a string
     * body, as a scalars or JSON converter does.
     */
    @POST("api/Evaluation/TransactionId")
    Call<String> getProcessTransactionID(@Header("Authorization") String authorization, @Body ModelProcessEvalInfo info);

    @POST("api/Evaluation/Submit")
    Call<ModelPostEvalResponse> postProcessEvaluation(@Header("Authorization") String authorization, @Body ModelSubmitEvaluation evaluation);

    /**
     * The courseId argument replaces {courseId} in the path, so course 7 calls
     * api/Course/Details/7.
     */
    @GET("api/Course/Details/{courseId}")
    Call<ModelCourseDetails> getCourseModules(@Header("Authorization") String authorization, @Path("courseId") int courseId);

    @POST("api/Course/PreRequisite")
    Call<ModelPreRequisiteCourse> getPreRequisiteCourse(@Header("Authorization") String authorization, @Body ModelPreRequisiteRequest request);

    @GET("api/OpinionPoll/All")
    Call<List<ModelOpinionPoll>> getAllPolls(@Header("Authorization") String authorization);
}
