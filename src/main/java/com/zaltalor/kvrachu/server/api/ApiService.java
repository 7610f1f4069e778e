package com.zaltalor.kvrachu.server.api;

import com.zaltalor.kvrachu.model.UserActiveDevicesResponse;
import com.zaltalor.kvrachu.server.model.AddPersonCardRequest;
import com.zaltalor.kvrachu.server.model.AddPersonCardResponse;
import com.zaltalor.kvrachu.server.model.AddTimeTableRequest;
import com.zaltalor.kvrachu.server.model.AddressAreaResponse;
import com.zaltalor.kvrachu.server.model.AddressStreetsResponse;
import com.zaltalor.kvrachu.server.model.AddressTerritoriesResponse;
import com.zaltalor.kvrachu.server.model.AddressTownsResponse;
import com.zaltalor.kvrachu.server.model.AppointmentsResponse;
import com.zaltalor.kvrachu.server.model.BookingRecordResponse;
import com.zaltalor.kvrachu.server.model.CallDoctorResponse;
import com.zaltalor.kvrachu.server.model.CancelCallDoctorResponse;
import com.zaltalor.kvrachu.server.model.ChangeNotifyRequest;
import com.zaltalor.kvrachu.server.model.ChangeNotifyResponse;
import com.zaltalor.kvrachu.server.model.CheckEmailResponse;
import com.zaltalor.kvrachu.server.model.CheckSymptomsResponse;
import com.zaltalor.kvrachu.server.model.ConatctListResponse;
import com.zaltalor.kvrachu.server.model.DoctorFeedbacksResponse;
import com.zaltalor.kvrachu.server.model.DoctorInfoAndTTGInfoBase;
import com.zaltalor.kvrachu.server.model.DoctorRoomResponse;
import com.zaltalor.kvrachu.server.model.DoctorSubscribeRecordsResponse;
import com.zaltalor.kvrachu.server.model.DoctorsSubscribeResponse;
import com.zaltalor.kvrachu.server.model.EMKHistoryResponse;
import com.zaltalor.kvrachu.server.model.EMKInfoResponse;
import com.zaltalor.kvrachu.server.model.EMKMeasureResponse;
import com.zaltalor.kvrachu.server.model.EMRVisitResponse;
import com.zaltalor.kvrachu.server.model.ForgotPasswordRequest;
import com.zaltalor.kvrachu.server.model.ForgotPasswordResponse;
import com.zaltalor.kvrachu.server.model.GetDoctorResponse;
import com.zaltalor.kvrachu.server.model.GetHospitalsByUnitResponse;
import com.zaltalor.kvrachu.server.model.GetHospitalsResponse;
import com.zaltalor.kvrachu.server.model.GetPaidServicesResponse;
import com.zaltalor.kvrachu.server.model.GetServicesResponse;
import com.zaltalor.kvrachu.server.model.GetServicesV2Response;
import com.zaltalor.kvrachu.server.model.GetSmsCodeResponse;
import com.zaltalor.kvrachu.server.model.GetTimeTableResponse;
import com.zaltalor.kvrachu.server.model.HtmlResponse;
import com.zaltalor.kvrachu.server.model.IdleResponse;
import com.zaltalor.kvrachu.server.model.LPURegionResponse;
import com.zaltalor.kvrachu.server.model.LabelObserveChartMeasuresResponse;
import com.zaltalor.kvrachu.server.model.LoginDemoResponse;
import com.zaltalor.kvrachu.server.model.LoginResponse;
import com.zaltalor.kvrachu.server.model.LogoutResponse;
import com.zaltalor.kvrachu.server.model.MeasureDataRequest;
import com.zaltalor.kvrachu.server.model.NewsItemResponse;
import com.zaltalor.kvrachu.server.model.NewsResponse;
import com.zaltalor.kvrachu.server.model.PersonCardResponse;
import com.zaltalor.kvrachu.server.model.PersonCardsResponse;
import com.zaltalor.kvrachu.server.model.PersonDoctorsResponse;
import com.zaltalor.kvrachu.server.model.PersonPollListResponse;
import com.zaltalor.kvrachu.server.model.PersonProfilesResponse;
import com.zaltalor.kvrachu.server.model.PersonUnitsResponse;
import com.zaltalor.kvrachu.server.model.PhoneSendCodeResponse;
import com.zaltalor.kvrachu.server.model.PhoneVerifyCodeResponse;
import com.zaltalor.kvrachu.server.model.PollQuestionsResponse;
import com.zaltalor.kvrachu.server.model.ProfileUserResponse;
import com.zaltalor.kvrachu.server.model.RateTypesListResponse;
import com.zaltalor.kvrachu.server.model.RecipesResponse;
import com.zaltalor.kvrachu.server.model.RecordHistoryResponse;
import com.zaltalor.kvrachu.server.model.RegistrationRequest;
import com.zaltalor.kvrachu.server.model.RegistrationResponse;
import com.zaltalor.kvrachu.server.model.RemovePersonCardResponse;
import com.zaltalor.kvrachu.server.model.RemoveTimeTableResponse;
import com.zaltalor.kvrachu.server.model.ResearchResponse;
import com.zaltalor.kvrachu.server.model.ResendEmailResponse;
import com.zaltalor.kvrachu.server.model.ResponseBase;
import com.zaltalor.kvrachu.server.model.SaveLabelObserveChartRateResponse;
import com.zaltalor.kvrachu.server.model.SaveLabelObserveChartResponse;
import com.zaltalor.kvrachu.server.model.SaveMeasureResponse;
import com.zaltalor.kvrachu.server.model.SavePersonCardRequest;
import com.zaltalor.kvrachu.server.model.SavePersonCardResponse;
import com.zaltalor.kvrachu.server.model.SavePollResponse;
import com.zaltalor.kvrachu.server.model.SaveProfileUserRequest;
import com.zaltalor.kvrachu.server.model.SaveProfileUserResponse;
import com.zaltalor.kvrachu.server.model.ScheduleDoctorsResponse;
import com.zaltalor.kvrachu.server.model.ScheduleDoctorsUnitResponse;
import com.zaltalor.kvrachu.server.model.ScheduleProfilesResponse;
import com.zaltalor.kvrachu.server.model.ScheduleTimeTableResponse;
import com.zaltalor.kvrachu.server.model.ScheduleUnitsResponse;
import com.zaltalor.kvrachu.server.model.SendComplaintRequest;
import com.zaltalor.kvrachu.server.model.SendDoctorHomeRequest;
import com.zaltalor.kvrachu.server.model.SendFeedBackRequest;
import com.zaltalor.kvrachu.server.model.ServerNotifyResponse;
import com.zaltalor.kvrachu.server.model.SymptomsResponse;
import com.zaltalor.kvrachu.server.model.TagItemResponse;
import com.zaltalor.kvrachu.server.model.TalonResponse;
import com.zaltalor.kvrachu.server.model.UslugaComplexListResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * Host used as the base URL below. It has no path part, so relative paths such as api/v1/user
     * and leading-slash paths such as /api/v1/polls/getPersonPollList both resolve to the host
     * root. If a path segment were ever added here, the leading-slash paths would drop it while
     * the others would keep it, and Retrofit would also require the base URL to end with a slash.
     * Fields in an interface are public, static and final whether or not those modifiers are
     * written.
     */
    public static final String DEV_URL = "https://portal.example";
    /**
     * String constant reachable by callers as ApiService.API_KEY. Because it is a compile-time
     * constant in an interface, its text is inlined into every class that reads it, so after
     * changing the value those classes must be recompiled as well, not only this interface.
     */
    String API_KEY = "API_KEY";

    /**
     * Base URL for the client, set to DEV_URL, so switching hosts means pointing this one constant
     * at another value. The relative paths in the annotations below only become full URLs once a
     * base URL is set on the Retrofit builder. Like the other constants it is inlined at compile
     * time, so classes reading BASE_URL pick up a change only when recompiled.
     */
    String BASE_URL = DEV_URL;

    //--------------------------------Авторизация, регистрация, сброс пароля-----------------------------------------//

    //авторизация
    @GET("api/v1/user/login")
    Observable<LoginResponse> login(@Query("login") String login, @Query("password") String password);

    //авторизация по refresh-токену
    @POST("api/v1/token/login")
    Observable<LoginResponse> loginByToken(@Query("device_id") String deviceId, @Query("RefreshToken") String refreshToken);

    //Получение активных устройст пользователя
    @GET("api/v1/token/getUserActiveDevices/")
    Observable<UserActiveDevicesResponse> getUserActiveDevices();

    //Отключение (деактивация) устройства
    @GET("api/v1/token/setDeviceAsInactive")
    Observable<ResponseBase> setDeviceInactive(@Query("device_id") String deviceId);

    /**
     * Posts the device id and a device description as query values, in that parameter order, with
     * no request body; Retrofit still sends an empty body because POST carries one. For deviceId
     * "abc" and deviceInfo "tab" the request is
     * api/v1/token/getTokenAndLogin?device_id=abc&device_info=tab. A null argument is simply left
     * out of the query. The reply is parsed into the same LoginResponse type as login and
     * loginByToken, so the same handling code can read all three results.
     */
    @POST("api/v1/token/getTokenAndLogin")
    Observable<LoginResponse> getRefreshToken(@Query("device_id") String deviceId, @Query("device_info") String deviceInfo);

    //авторизация demo
    @GET("api/v1/user/login/demo")
    Observable<LoginDemoResponse> loginDemo();

    //авторизация через ЕСИА
    @GET("api/v1/user/login")
    Observable<LoginResponse> loginEsia(@Query("sess_id") String sessId);

    //регистрация
    @POST("api/v1/user")
    Observable<RegistrationResponse> registration(@Body RegistrationRequest request);

    //обновление firebase-токена
    @GET("api/v1/user/tokenupdate/")
    Observable<ResponseBase> setToken(@Query("firebase_token") String firebaseToken);

    //получение push-уведомлений
    @GET("api/v1/user/pushget/{page}")
    Observable<ServerNotifyResponse> getServerNotifies(@Query("page") Integer page);

    /**
     * Разлогиниться
     */
    @GET("api/v1/user/logout")
    Observable<LogoutResponse> logout(@Query("device_id") String deviceId);

    /**
     * Проверка введенного email на уникальность
     */
    @GET("api/v1/user/checkmail")
    Observable<CheckEmailResponse> checkmail(@Query("email") String email);

    //проверка кода подтверждения телефона
    @GET("api/v1/user/phone_verify_code")
    Observable<PhoneVerifyCodeResponse> phoneVerifyCode(@Query("code") String code);

    //отправка кода подтверждения на телефон
    @GET("api/v1/user/phone_send_code")
    Observable<PhoneSendCodeResponse> phoneSendCode(@Query("phone") String phone);

    /**
     * Повторная отправка письма для подтверждения email
     */
    @GET("api/v1/user/resend")
    Observable<ResendEmailResponse> resendMail(@Query("login") String login, @Query("password") String password, @Query("email") String email);

    /**
     * Забыли пароль (реставрация по email)
     */
    @POST("api/v1/user/forgot")
    Observable<ForgotPasswordResponse> forgotPassword(@Body ForgotPasswordRequest password);

    //----------------------------------------Настройки пользователя-----------------------------------------------//

    /**
     * Получение данных профиля пользователя
     */
    @GET("api/v1/user")
    Observable<ProfileUserResponse> getProfileUser();

    /**
     * Отправка новых данных профиля пользователя
     */
    @PUT("api/v1/user")
    Observable<SaveProfileUserResponse> saveProfileUser(@Body SaveProfileUserRequest request);

    /**
     * Получение списка больниц
     */
    @GET("api/v1/hospitals")
    Observable<GetHospitalsResponse> getHospitals(@Query("region_id") Long regionId,
                                                  @Query("agetype_id") Integer agetypeId,
                                                  @Query("profile_id") Long profileId);

    /**
     * Получение информации по выбранной больнице
     */
    @GET("api/v1/hospitals/info")
    Observable<HospitalInfoResponse> getHospitalInfo(@Query("id") Long id,
                                               @Query("type") String type);

    /**
     * Получение пунктов статьи условий оказания медицинской помощи
     */
    @GET("api/v1/help/record_rules")
    Observable<HtmlResponse> getHelpRecordRules();

    /**
     * Получение пунктов статьи полиса ОМС
     */
    @GET("api/v1/help/polis_info")
    Observable<HtmlResponse> getHelpPolisInfo();

    /**
     * Отправка обращения "Оставить или обжаловать"
     */
    @POST("api/v1/help/feedback")
    Observable<ResponseBase> sendFeedBack(@Body SendFeedBackRequest request);

    /**
     * Получение списка новостей
     */
    @GET("api/v1/news/getAllNotice")
    Observable<NewsResponse> getNews(@Query("type") String type,
                                     @Query("page") Integer page,
                                     @Query("per_page") Integer perPage,
                                     @Query("search") String search);

    /**
     * Получение уведомления
     */
    @GET("api/v1/news/getNotice")
    Observable<NoticeResponse> getNew(@Query("type") String type,
                                      @Query("id") Long id);

    /**
     * Получение новости
     */
    @GET("api/v1/news/getNotice")
    Observable<NewsItemResponse> getNewsItem(@Query("id") String id);

    /**
     * Получение списка опросов пользователя
     */
    @GET("/api/v1/polls/getPersonPollList")
    Observable<PersonPollListResponse> getPersonPollList(@Query("Person_id") Long personId);

    /**
     * Получение списка последних измерений пользователя на портале
     */
    @GET("/api/v1/diary/getLabelObserveChartMeasures")
    Observable<LabelObserveChartMeasuresResponse> getLabelObserveChartMeasures(@Query("Person_id") Long personId);

    /**
     * Получение списка типов показателей для добавления показателей на портале
     */
    @GET("/api/v1/diary/getRateTypesList")
    Observable<RateTypesListResponse> getRateTypesList(@Query("grouping") Boolean grouping,
                                                       @Query("Person_id") Long personId);

    /**
     * Получение списка вопросов для заданного опроса
     */
    @GET("/api/v1/polls/getPollQuestions")
    Observable<PollQuestionsResponse> getPollQuestions(@Query("PollType_id") Long pollTypeId,
                                                       @Query("PersonPoll_id") Long personPollId);

    /**
     * Сохранения дневника пациента на портале
     */
    @POST("/api/v1/diary/saveLabelObserveChart")
    Observable<SaveLabelObserveChartResponse> saveLabelObserveChart(@Body RequestBody json);

    /**
     * Сохранения показателей заданого дневника на портале
     */
    @POST("/api/v1/diary/saveLabelObserveChartRate")
    Observable<SaveLabelObserveChartRateResponse> saveLabelObserveChartRate(@Body RequestBody json);

    /**
     * Сохранения ответов на вопросы опроса на портале
     */
    @POST("/api/v1/polls/savePersonPoll")
    Observable<SavePollResponse> savePersonPoll(@Body RequestBody json);

    /**
     * Сохранение измерения
     */
    @POST("/api/v1/personcard/{person_id}/emkmeasuresave/")
    Observable<SaveMeasureResponse> emkMeasureLHAdd(@Path("person_id") Long personId,
                                               @Body MeasureDataRequest data);

    //-------------------------------------Электронная медицинская карта-----------------------------------------------//

    /**
     * Добавление дневника самоконтроля
     */
    @POST("api/v1/personcard/{person_id}/emkmeasuresave/")
    Observable<SaveMeasureResponse> emkMeasureAdd(@Path("person_id") Long personId,
                                                  @Query("ObserveDate") String observeDate,
                                                  @Query("TimeOfDay_id") Integer timeOfDay,
                                                  @Query("FeedbackMethod_id") Integer feedbackMethod,
                                                  @Query("RateMeasures") String rate,
                                                  @Body MeasureDataRequest data);

    /**
     * Добавление измерения
     */
    @POST("api/v1/personcard/{person_id}/emkmeasuresave/")
    Observable<SaveMeasureResponse> emkMeasureAdd(@Path("person_id") Long personId,
                                               @Body MeasureDataRequest data);

    /**
     * Удаление измерения
     */
    @POST("api/v1/personcard/{person_id}/emkmeasuredelete")
    Observable<ResponseBase> emkMeasureDelete(@Path("person_id") Long personId,
                                              @Query("ChartInfo_id") Long chartInfoId,
                                              @Query("Person_id") Long lhPersonId);

    /**
     * Получение списка показателей
     */
    @GET("api/v1/personcard/{person_id}/emkmeasure/rates")
    Observable<EMKMeasureResponse> emkRates(@Path("person_id") Long personId);

    /**
     * Получение списка измерений
     */
    @GET("api/v1/personcard/{person_id}/emkmeasure/")
    Observable<EMKMeasureResponse> emkMeasure(@Path("person_id") Long personId);

    /**
     * Личный кабинет пациента
     */
    @GET("api/v1/personcard/{person_id}/emkinfo/")
    Observable<EMKInfoResponse> getEMKPersonInfo(@Path("person_id") Long personId);

    /**
     * Получение списка анкет пациента
     */
    @GET("api/v1/medicalform/all")
    Observable<MedicalFormResponse> getMedicalForm(@Query("Person_id") Long personId, @Query("status") String status);

    /**
     * Получение списка вопросов анкеты
     */
    @GET("api/v1/medicalform/load")
    Observable<MedicalFormQuestionsResponse> getMedicalFormQuestions(@Query("MedicalForm_id") Long medicalFormId);

    /**
     * Сохранение анкеты
     */
    @POST("api/v1/medicalform/save")
    Observable<SaveMedicalFormResponse> saveMedicalForm(@Query("Person_id") Long personId,
                                               @Query("MedicalFormData") String medicalFormData,
                                               @Query("MedicalForm_id") Long medicalFormId,
                                               @Query("TimeTableGraf_id") Long TimeTableGraf,
                                               @Query("platform") int platform);

    /**
     * Список назначений
     */
    @GET("api/v1/personcard/{person_id}/emkallprescr/")
    Observable<AppointmentsResponse> getAppointments(
            @Path("person_id") Long personId,
            @Query("includePastTime") Boolean includePastTime,
            @Query("mode") String mode);

    /**
     * Получение списка исследований
     */
    @GET("api/v1/personcard/{person_id}/emkresearch/")
    Observable<ResearchResponse> getResearches(@Path("person_id") Long personId);

    /**
     * Получение посещения пациента
     */
    @GET("api/v1/personcard/{person_id}/emkvizit/{evn_id}")
    Observable<EMRVisitResponse> getEMKVisit(@Path("person_id") Long personId,
                                              @Path("evn_id") Long evnId);

    /**
     * Получение списка рецептов
     */
    @GET("api/v1/personcard/{person_id}/emkallreception/")
    Observable<RecipesResponse> getRecipes(@Path("person_id") Long personId);

    /**
     * Получение истории
     */
    @GET("api/v1/personcard/{person_id}/emkhistory/")
    Observable<EMKHistoryResponse> getEMKHistory(@Path("person_id") Long personId);

    /**
     * Скачать документ
     */
    @GET("api/v2/document/evnDoc")
    Observable<ResponseBody> evnDoc(@Query("person_id") Long personId, @Query("evnxml_id") Long evnxmlId);

    /**
     * Проверка кода для доступа в истории
     */
    @GET("api/v1/personcard/{person_id}/emkactivatecode/")
    Observable<GetSmsCodeResponse> checkSmsCode(@Path("person_id") Long personId, @Query("code") String code);

    /**
     * Положительный ответ для автоматического ввода кода
     */
    @POST("api/v1/personcard/{person_id}/setAccessByCode/{SentAccessCodes_AccessCode}")
    Observable<ResponseBase> setAccessByCode(@Path("person_id") Long personId, @Path("SentAccessCodes_AccessCode") Long sentAccessCodesAccessCode);

    /**
     * Отправка кода на телефон
     */
    @GET("api/v1/personcard/{person_id}/emksendcode/")
    Observable<GetSmsCodeResponse> getSmsCode(@Path("person_id") Long personId);

    //------------------------------------Запись на прием---------------------------------//

    /**
     * Получает список услуг по коду
     */
    @GET("api/v1/record/medservices/{service_id}")
    Observable<GetServicesResponse> getServices(@Path("service_id") Long serviceId,
                                                @Query("uslugacomplex_list") String uslugacomplexList,
                                                @Query("terr_id") Long territories,
                                                @Query("person_id") Long personId);

    /**
     * Получает список услуг для платной записи
     */
    @GET("api/v1/record/uslugacomplex/")
    Observable<GetPaidServicesResponse> getAllPaidServices();

    @GET("api/v1/record/uslugacomplex/")
    Observable<GetPaidServicesResponse> getPaidServices(@Query("person_id") Long personId,
                                                        @Query("type") String type,
                                                        @Query("only_covid") Integer covid);

    /**
     * Получение списка комплексных услуг
     */
    @GET("api/v1/record/uslugacomplexlist/")
    Observable<UslugaComplexListResponse> uslugaComplexList(@Query("person_id") Long personId,
                                                            @Query("type") String type);

    /**
     * Получает список услуг по коду (v2.1)
     */
    @GET("api/v2.1/record/medservices/{service_id}")
    Observable<GetServicesV2Response> getServicesV2(@Path("service_id") Long serviceId,
                                                    @Query("uslugacomplex_list") String uslugacomplexList,
                                                    @Query("terr_id") Long territories,
                                                    @Query("person_id") Long personId);


    /**
     * Получения списка специализаций
     */
    @GET("api/v1/record/{person_id}/profiles")
    Observable<PersonProfilesResponse> getProfiles(@Path("person_id") Long personId);

    /**
     * Получение приемлемого времени ожидания
     */
    @GET("api/v1/record/idlecount/{code}/")
    Observable<IdleResponse> getIdle(@Path("code") String code, @Query("usluga") Integer usluga);

    /**
     * Получение списка больниц для специализации
     */
    @GET("api/v1/record/{person_id}/units/{profile_id}")
    Observable<PersonUnitsResponse> getUnits(@Path("person_id") Long personId,
                                             @Path("profile_id") Long profileId,
                                             @Query("spec_id") Long specId,
                                             @Query("region_id") Long regionId,
                                             @Query("attach_lpu") Integer attachLpu,
                                             @Query("other_lpus") Integer otherLpus);

    /**
     * Получение списка больниц по подразделению
     */
    @GET("api/v1/hospitals/units/{unit_id}")
    Observable<GetHospitalsByUnitResponse> getHospitalsByUnit(@Path("unit_id") Long unitId);

    /**
     * Получение списка врачей
     */
    @GET("api/v1/record/{person_id}/doctors/{unit_id}/{profile_id}")
    Observable<PersonDoctorsResponse> getDoctors(@Path("person_id") Long personId,
                                                 @Path("unit_id") Long unitId,
                                                 @Path("profile_id") Long profileId,
                                                 @Query("spec_id") Long specId);

    /**
     * Получение списка врачей с фильтрами
     */
    @GET("api/v1/doctors/0/getDoctors")
    Observable<DoctorsSubscribeResponse> getDoctors(@Query("Person_id") Long personId,
                                                    @Query("isPaid") Long isPaid,
                                                    @Query("LpuSectionProfile_id") Long lpuSectionProfileId,
                                                    @Query("isChildDoctor") Long isChildDoctor,
                                                    @Query("Sex_id") Long sexId,
                                                    @Query("acceptDate") String acceptDate,
                                                    @Query("minCost") Long minCost,
                                                    @Query("maxCost") Long maxCost,
                                                    @Query("sort") String sort,
                                                    @Query("start") Long start,
                                                    @Query("limit") Long limit,
                                                    @Query("onlyCount") Boolean onlyCount);

    /**
     * Проверка возможности записи к врачу
     */
    @POST("api/v1/schedule/checkAllowRecordByMedStaffFact/{doctorId}")
    Observable<ResponseBase> checkAllowRecordByMedStaffFact(@Path("doctorId") Long doctorId,
                                                            @Query("LpuSectionProfile_id") Long lpuSectionProfileId,
                                                            @Query("Person_id") Long personId,
                                                            @Query("Lpu_id") Long lpuId,
                                                            @Query("MedSpecOms_id") Long medSpecOmsId);

    @GET("api/v1/record/medservice_timetablegraf/{paid_service_id}/{service_id}")
    Observable<ScheduleTimeTableResponse> getSchedulePaidTimeTable(@Path("paid_service_id") Long paidServiceId,
                                                                 @Path("service_id") Long serviceId);

    /**
     * Получение полного графика приема для доктора по id
     */
    @GET("api/v1/schedule/timetablegraf/{doctor_id}")
    Observable<ScheduleTimeTableResponse> getScheduleTimeTable(@Path("doctor_id") Long doctorId);

    /**
     * Получение свободных мест для бронирования
     */
    @GET("api/v1/record/{person_id}/timetablegraf/{doctor_id}")
    Observable<GetTimeTableResponse> getTimeTable(@Path("person_id") Long personId,
                                                  @Path("doctor_id") Long doctorId);

    /**
     * Получение информации о посещении
     */
    @GET("api/v1/schedule/timetableinfo/{TimeTableGraf_id}")
    Observable<TagItemResponse> getTimetableInfo(@Path("TimeTableGraf_id") Long timeTableGrafId);

    /**
     * Получение кабинета врача
     */
    @GET("api/v1/record/doctorroom/{doctor_id}/{timetablegraf_id}")
    Observable<DoctorRoomResponse> getDoctorRoom(@Path("doctor_id") Long doctorId,
                                                 @Path("timetablegraf_id") Long timetablegraf_id);

    /**
     * Запись на прием
     */
    @POST("api/v2/record/{person_id}/{timetablegraf_id}")
    Observable<BookingRecordResponse> addTimeTable(@Path("person_id") Long personId,
                                               @Path("timetablegraf_id") Long timetablegraf_id,
                                               @Body AddTimeTableRequest data);

    /**
     * Запись на платный прием прием
     */
    @POST("api/v1/record/{person_id}/{timetablegraf_id}")
    Observable<BookingRecordResponse> addPaidTimeTable(@Path("person_id") Long personId,
                                                   @Path("timetablegraf_id") Long timetablegraf_id,
                                                   @Body AddTimeTableRequest data,
                                                   @Query("usluga") Integer uslugaId);

    /**
     * Изменение настроек уведомления о записи
     */
    @PUT("api/v1/record/{person_id}/notify/{timetablegraf_id}")
    Observable<ChangeNotifyResponse> changeNotify(@Path("person_id") Long personId,
                                                  @Path("timetablegraf_id") Long timetablegraf_id,
                                                  @Body ChangeNotifyRequest data);

    /**
     * Изменение настроек уведомления о платной записи
     */
    @PUT("api/v1/record/{person_id}/notify/{timetablegraf_id}")
    Observable<ChangeNotifyResponse> changePaidNotify(@Path("person_id") Long personId,
                                                      @Path("timetablegraf_id") Long timetablegraf_id,
                                                      @Body ChangeNotifyRequest data,
                                                      @Query("usluga") Integer usluga);

    /**
     * Список записей пациента
     */
    @GET("api/v1/record/{person_id}/records")
    Observable<DoctorSubscribeRecordsResponse> getDoctorSubscribeRecords(@Path("person_id") Long personId,
                                                                          @Query("MedPersonal_FullName") String MedPersonal_FullName,
                                                                          @Query("start") Long start,
                                                                          @Query("limit") Long limit);

    /**
     * Будущие записи
     */
    @GET("api/v1/record/{person_id}/history")
    Observable<RecordHistoryResponse> getFutureRecords(@Path("person_id") Long personId);

    /**
     * Прошедшие записи
     */
    @GET("api/v1/record/{person_id}/history/old")
    Observable<RecordHistoryResponse> getPastRecords(@Path("person_id") Long personId);

    /**
     * Получение электронного талона
     */
    @GET("api/v1/record/{person_id}/electronic_talon/{lpu_id}/{code}")
    Observable<TalonResponse> getTalon(@Path("person_id") Long personId,
                                       @Path("lpu_id") Long lpuId,
                                       @Path("code") String code);

    /**
     * Получение электронного талона по бирке
     */
    @GET("api/v1/record/{person_id}/electronic_talon_ttg/{lpu_id}/{code}")
    Observable<TalonResponse> getTalonTtg(@Path("person_id") Long personId,
                                          @Path("lpu_id") Long lpuId,
                                          @Path("code") String code);

    /**
     * Скачать согласие на медицинское вмешательство
     */
    @GET("service/record/getConsentMedicalInterventions")
    @Streaming
    Observable<ResponseBody> getConsentMedicalInterventions(@Query("Lpu_id") Long lpuId,
                                                            @Query("Person_id") Long personId,
                                                            @Query("MedPersonal_id") Long medPersonalId);

    /**
     * Постановка в очередь
     */
    @POST("api/v1/record/evnqueue")
    Observable<ResponseBase> createEvnqueue(@Query("LpuSectionProfile_id") Long lpuSectionProfileId,
                                            @Query("patient_id") Long patientId,
                                            @Query("recordToQueueByProfile") Long recordToQueueByProfile,
                                            @Query("MedStaffFact_id") Long medStaffFactId,
                                            @Query("hospital_id") Long hospitalId,
                                            @Query("MedSpecOms_id") Long medSpecOmsId);

    /**
     * Отмена постановки в очередь
     */
    @POST("api/v1/record/cancelEvnQueue")
    Observable<ResponseBase> cancelEvnQueue(@Query("EvnQueue_id") Long evnQueueId);

    /**
     * Подтверждение записи из очереди
     */
    @POST("api/v1/record/queue_confirm")
    Observable<BookingRecordResponse> queueConfirm(@Query("EvnQueue_id") Long evnQueueId);

    /**
     * Отказ от записи из очереди
     */
    @POST("api/v1/record/queue_reject")
    Observable<ResponseBase> queueReject(@Query("EvnQueue_id") Long evnQueueId,
                                         @Query("timetablegraf_id") Long timetablegraf_id);

    /**
     * Подтверждение отказа от записи из очереди
     */
    @POST("api/v1/record/queue_reject_confirm")
    Observable<ResponseBase> queueRejectConfirm(@Query("EvnQueue_id") Long evnQueueId);

    /**
     * Сохранение заявки на запись
     */
    @POST("api/v1/record/{personId}/save_request")
    Observable<ResponseBase> saveSubscribeRequest(@Path("personId") Long personId,
                                                  @Query("MedStaffFact_id") Long medStaffFactId,
                                                  @Query("RecMethodType_id") Long recMethodTypeId,
                                                  @Query("EvnDirection_Descr") String evnDirectionDescr,
                                                  @Query("source_system") String sourceSystem);

    /**
     * Отмена заявки на запись
     */
    @POST("api/v1/record/{personId}/cancel_recrequest")
    Observable<CancelCallDoctorResponse> cancelRecrequest(@Path("personId") Long personId,
                                              @Query("EvnQueue_id") Long evnQueueId,
                                              @Query("source_system") String sourceSystem);

    /**
     * Написание жалобы
     */
    @POST("api/v1/record/{person_id}/complaint_ttg/{doctor_id}")
    Observable<ResponseBase> sendComplaint(@Path("person_id") Long personId,
                                           @Path("doctor_id") Long doctorId,
                                           @Body SendComplaintRequest data);

    /**
     * Написание Отзыва
     */
    @POST("api/v1/doctors/{doctorId}/feedback")
    Observable<ResponseBase> sendDoctorFeedback(@Path("doctorId") Long doctorId,
                                           @Query("feedback_id") Long feedbackId,
                                           @Query("feedback_rating") Integer feedbackRating,
                                           @Query("publishBy") Integer publishBy,
                                           @Query("content") String content,
                                           @Query("MedPersonal_id")Long doctorID,
                                           @Query("Timetablegraf_id")Long timeTableID,
                                           @Query("Person_id")Long personID,
                                           @Body String feedback);

    /**
     * Написание Отзыва
     */
    @POST("api/v1/record/{person_id}/feedback")
    Observable<ResponseBase> sendDoctorFeedback(@Path("person_id") Long personId,
                                                   @Query("timetable_id") Long timetableId,
                                                   @Query("feedback_rating") Integer feedbackRating,
                                                   @Query("publishBy") Integer publishBy,
                                                   @Query("content") String content,
                                                   @Body String feedback);

    /**
     * Отмена бронирования
     */
    @DELETE("api/v1/record/{person_id}/{timetablegraf_id}")
    Observable<RemoveTimeTableResponse> removeTimeTable(@Path("person_id") Long personId,
                                                        @Path("timetablegraf_id") Long timetablegraf_id,
                                                        @Query("platform") int platform);
    /**
     * Отмена платного бронирования
     */
    @DELETE("api/v1/record/{person_id}/{timetablegraf_id}")
    Observable<RemoveTimeTableResponse> removePaidTimeTable(@Path("person_id") Long personId,
                                                        @Path("timetablegraf_id") Long timetablegraf_id,
                                                        @Query("usluga") Integer usluga,
                                                        @Query("platform") int platform);

    /**
     * Получение информации о враче
     */
    @GET("api/v1/doctors/{doctor_id}")
    Observable<GetDoctorResponse> getDoctor(@Path("doctor_id") Long doctorId);


    /**
     * Получение данных о врачке для записи в ЭО (с указанием времени записи)
     */
    @POST("api/v1/doctors/{doctorId}/getDoctorInfoAndTTGInfo")
    Observable<DoctorInfoAndTTGInfoBase> getDoctorInfoAndTTGInfo(@Path("doctorId") Long doctorId,
                                                  @Query("TimeTableGraf_id") Long TimeTableGraf_id);

    /**
     * Получение данных об отзывах о докторе
     */
    @GET("api/v1/doctors/{doctorId}/feedbacks")
    Observable<DoctorFeedbacksResponse> getDoctorFeedbacks(@Path("doctorId") Long doctorId);


    //-----------------------------------------------Паспорт здоровья----------------------------------------------//

    /**
     * Получение списка паспорта здоровья
     */
    @GET("api/v1/personcard")
    Observable<PersonCardsResponse> getPersonCards(@Query("future_records") byte futureRecords,
                                                   @Query("version") int version);

    /**
     * Добавление карты паспорта здоровья
     */
    @POST("api/v1/personcard")
    Observable<AddPersonCardResponse> addPersonCards(@Body AddPersonCardRequest cardId);

    //убрать карту
    @DELETE("api/v1/personcard/{person_id}")
    Observable<RemovePersonCardResponse> removePersonCard(@Path("person_id") Long personId);

    /**
     * Получение данных карты паспорта здоровья
     */
    @GET("api/v1/personcard/{person_id}")
    Observable<PersonCardResponse> getPersonCard(@Path("person_id") Long personId);

    /**
     * Изменение карты паспорта здоровья
     */
    @PUT("api/v1/personcard/{person_id}")
    Observable<SavePersonCardResponse> savePersonCard(@Path("person_id") Long personId,
                                                      @Body SavePersonCardRequest data);

    /**
     * Получение списка медицинских организаций
     */
    @GET("api/v1/schedule/units/{profile_id}")
    Observable<ScheduleUnitsResponse> getScheduleUnits(@Path("profile_id") Long profileId,
                                                       @Query("spec_id") Long spec_id,
                                                       @Query("region_id") Long region_id);

    /**
     * Получение списка докторов медицинской организации
     */
    @GET("api/v1/schedule/doctors/{unit_id}")
    Observable<ScheduleDoctorsUnitResponse> getScheduleDoctorsByUnit(@Path("unit_id") Long unitId,
                                                                     @Query("profile_id") Long profileId,
                                                                     @Query("spec_id") Long spec_id);

    /**
     * Получение списка профилей
     */
    @GET("api/v1/schedule/profiles")
    Observable<ScheduleProfilesResponse> getScheduleProfiles();

    /**
     * Получение списка докторов
     */ @GET("api/v1/schedule/doctors")
    Observable<ScheduleDoctorsResponse> getScheduleDoctors(@Query("profile_id") Long profileId,
                                                           @Query("spec_id") Long spec_id,
                                                           @Query("fio_query") String fio_query);


    /**
     * Получение списка контактов
     */
    @GET("api/v1/videochat/loadPMUserContactList")
    Observable<ConatctListResponse> loadPMUserContactList();

    /**
     * Получение контактной информации пользователя
     */
    @GET("api/v2/videochat/loadPMUserById")
    Observable<ConatctListResponse> loadPMUserById(@Query("pmuser_id") Long pmuser_id);

    /**
     * Получение списка контактов по направлению
     */
    @GET("api/v2/videochat/loadPMUserListByEvnDirection")
    Observable<ConatctListResponse> loadPMUserListByEvnDirection(@Query("evn_direction_id") String evn_direction_id);

    //-----------------------------------------------Вызов врача на дом----------------------------------------------//

    /**
     * Получение списка причин вызова
     */
    @GET("api/v1/doctorhome/reasons/")
    Observable<SymptomsResponse> getSymptoms();

    /**
     * Проверка причин вызова
     */
    @GET("api/v1/doctorhome/validate/")
    Observable<CheckSymptomsResponse> checkSymptoms(@Query("reasons") String reasons);

    /**
     * Вызов врача на дом
     */
    @POST("api/v1/doctorhome/save/")
    Observable<CallDoctorResponse> callDoctorHome(@Query("person_id") Long personId,
                                                  @Body SendDoctorHomeRequest data);

    /**
     * Отмена вызова врача на дом
     */
    @GET("api/v1/doctorhome/cancel/")
    Observable<CancelCallDoctorResponse> recordCancelHome(@Query("person_id") Long personId,
                                                          @Query("homevisit_id") Long homevisitId);

    /**
     * Sends street, house, person and town as query values, and the URL lists them in this
     * parameter order. Any null argument is omitted instead of being sent empty, so a call without
     * a street id still forms a complete request: (null, "12", 7L, 3L) gives
     * api/v1/doctorhome/getlpu/?house=12&person_id=7&town_id=3. House is a String, so numbers with
     * letters are passed as typed, and Retrofit URL-encodes the text.
     */
    @GET("api/v1/doctorhome/getlpu/")
    Observable<LPURegionResponse> GetLpuByAddress(@Query("street_id") Long street_id,
                                                  @Query("house") String house,
                                                  @Query("person_id") Long person_id,
                                                  @Query("town_id") Long town_id);

    //-----------------------------------------------Адреса и участки----------------------------------------------//

    @GET("api/v1/address/filter_regions")
    Observable<AddressAreaResponse> getAddressFilterRegions();

    /**
     * Takes no arguments. The address calls below are keyed as a chain: a territory id for towns,
     * a town id for streets, and all three ids plus a house for searchLpuRegion. This request is
     * the only one in that chain that needs no id from an earlier step.
     */
    @GET("api/v1/address/territories")
    Observable<AddressTerritoriesResponse> getTerritories();

    /**
     * Puts the territory id into the path, so territoryId 15 gives api/v1/address/towns/15. A null
     * id makes Retrofit throw IllegalArgumentException instead of asking for all towns, so callers
     * must pass an actual territory id.
     */
    @GET("api/v1/address/towns/{territory_id}")
    Observable<AddressTownsResponse> getTownsByTerritory(@Path("territory_id") Long territoryId);

    @GET("api/v1/address/streets/{town_id}")
    Observable<AddressStreetsResponse> getStreetByTown(@Path("town_id") Long townId,
                                                       @Query("query") String query);

    /**
     * Uses the v2 attachment path, unlike the v1 address calls above, and sends all four address
     * parts as query values rather than path segments. Nulls are omitted, so a search with only
     * territory and town, (1L, 2L, null, null), sends
     * api/v2/attachment/searchLpuRegion?territory_id=1&town_id=2. House stays a String, matching
     * GetLpuByAddress, so the same house text can be passed to both.
     */
    @GET("api/v2/attachment/searchLpuRegion")
    Observable<SearchLpuRegionResponse> searchLpuRegion(@Query("territory_id") Long territoryId,
                                                        @Query("town_id") Long townId,
                                                        @Query("street_id") Long streetId,
                                                        @Query("house") String house);

    @GET("api/v2/attachment/lpuRegionDoctors")

    Observable<LpuRegionDoctorsResponse> lpuRegionDoctors(@Query("LpuRegion_id") Long LpuRegion_id);

    @GET
    Observable<RegionDataResponse> getRegionData(@Url String sql_url);
}
