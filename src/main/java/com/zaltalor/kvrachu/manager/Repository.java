/*
 * Gives the rest of the app one injected entry point to the remote API. Nearly every method
 * forwards its arguments unchanged to ApiService and pipes the result through
 * networkErrorTransformer, so callers receive an Observable<ApiCallResult>. Methods that take a
 * request object first wrap it with Observable.just and run its validate method in doOnNext. If
 * the check throws, the stream ends with an error and the request is never sent. A few methods
 * return the service's own response types untouched, leaving error handling to the caller. All
 * fields are final and set once in the constructor, so the class holds no mutable state.
 */
package com.zaltalor.kvrachu.manager;

import android.text.TextUtils;

import com.zaltalor.kvrachu.server.NetworkErrorTransformer;
import com.zaltalor.kvrachu.server.api.ApiService;
import com.zaltalor.kvrachu.server.api.ApiServiceNoSession;
import com.zaltalor.kvrachu.server.api.ApiServiceRegion;
import com.zaltalor.kvrachu.server.api.RegionDataResponse;
import com.zaltalor.kvrachu.server.model.AddPersonCardRequest;
import com.zaltalor.kvrachu.server.model.AddTimeTableRequest;
import com.zaltalor.kvrachu.server.model.AddressAreaResponse;
import com.zaltalor.kvrachu.server.model.ApiCallResult;
import com.zaltalor.kvrachu.server.model.ChangeNotifyRequest;
import com.zaltalor.kvrachu.server.model.CheckDocumentRequest;
import com.zaltalor.kvrachu.server.model.ForgotPasswordRequest;
import com.zaltalor.kvrachu.server.model.GetPaidServicesResponse;
import com.zaltalor.kvrachu.server.model.LoginResponse;
import com.zaltalor.kvrachu.server.model.MeasureDataRequest;
import com.zaltalor.kvrachu.server.model.RegionResponse;
import com.zaltalor.kvrachu.server.model.RegistrationRequest;
import com.zaltalor.kvrachu.server.model.ResponseBase;
import com.zaltalor.kvrachu.server.model.SaveMeasureResponse;
import com.zaltalor.kvrachu.server.model.SavePersonCardRequest;
import com.zaltalor.kvrachu.server.model.SaveProfileUserRequest;
import com.zaltalor.kvrachu.server.model.SendComplaintRequest;
import com.zaltalor.kvrachu.server.model.SendDoctorHomeRequest;
import com.zaltalor.kvrachu.server.model.SendFeedBackRequest;
import com.zaltalor.kvrachu.util.Converter;
import com.zaltalor.kvrachu.util.dictionary.EPlatform;

import io.reactivex.Observable;

import javax.inject.Inject;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class Repository {

    /**
     * Main service used by almost every method; region listing and document checking go through
     * the other two services.
     */
    private final ApiService apiService;
    /**
     * Applied with compose, it turns each service observable into an Observable<ApiCallResult>.
     * Methods that skip it return the service's response type instead.
     */
    private final NetworkErrorTransformer networkErrorTransformer;
    /**
     * Used only by getRegions.
     */
    private final ApiServiceRegion apiServiceRegion;

    /**
     * Used only by getCheckDocument; no other method in this class calls it.
     */
    private final ApiServiceNoSession apiServiceNoSession;

    /**
     * Built by the dependency injector. The constructor stores its four arguments and does nothing
     * else, so there is no ordering requirement between them.
     */
    @Inject
    public Repository(NetworkErrorTransformer networkErrorTransformer, ApiService apiService,
                      ApiServiceRegion apiServiceRegion, ApiServiceNoSession apiServiceNoSession) {
        this.apiService = apiService;
        this.apiServiceRegion = apiServiceRegion;
        this.apiServiceNoSession = apiServiceNoSession;
        this.networkErrorTransformer = networkErrorTransformer;
    }

    public Observable<ApiCallResult> GetLpuByAddress(Long streetId, String house, Long personId, Long townId) {
        // The parameters are forwarded in the same order. Three of the four are Long, so mixing up
        // streetId, personId and townId at a call site still compiles.
        return apiService.GetLpuByAddress(streetId, house, personId, townId)
                .compose(networkErrorTransformer);
    }

    /**
     * The body is always built from EPlatform.REC_METHOD_TYPE, so only personId,
     * timetablegrafId and uslugaId vary between calls.
     */
    public Observable<ApiCallResult> addPaidTimeTable(Long personId, Long timetablegrafId, Integer uslugaId) {
        // Each call builds a new request object, so no body instance is shared between calls.
        AddTimeTableRequest body = new AddTimeTableRequest(EPlatform.REC_METHOD_TYPE.getValue());
        return apiService.addPaidTimeTable(personId, timetablegrafId, body, uslugaId)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> addPersonCards(AddPersonCardRequest body) {
        // Observable.just from RxJava rejects a null body with a NullPointerException, thrown at
        // call time before any Observable is returned. The compose sits inside flatMap, so an
        // exception from validate reaches the subscriber without passing through
        // networkErrorTransformer. Only errors from the network call itself are transformed.
        return Observable.just(body)
                .doOnNext(AddPersonCardRequest::validate)
                .flatMap(addPersonCardRequest -> apiService.addPersonCards(addPersonCardRequest)
                        .compose(networkErrorTransformer));
    }

    /**
     * Same fixed body as addPaidTimeTable, without the uslugaId argument.
     */
    public Observable<ApiCallResult> addTimeTable(Long personId, Long timetablegrafId) {
        AddTimeTableRequest body = new AddTimeTableRequest(EPlatform.REC_METHOD_TYPE.getValue());
        return apiService.addTimeTable(personId, timetablegrafId, body)
                .compose(networkErrorTransformer);
    }

    /**
     * No validate step here, unlike changeNotify; data goes to the service exactly as the caller
     * built it.
     */
    public Observable<ApiCallResult> callDoctorHome(Long personId, SendDoctorHomeRequest data) {
        return apiService.callDoctorHome(personId, data)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> cancelEvnQueue(Long id) {
        return apiService.cancelEvnQueue(id)
                .compose(networkErrorTransformer);
    }

    /**
     * sourceSystem is forwarded as given, with no default for null or empty values.
     */
    public Observable<ApiCallResult> cancelRecrequest(Long personId, Long evnQueueId, String sourceSystem) {
        return apiService.cancelRecrequest(personId, evnQueueId, sourceSystem)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> changeNotify(Long personId, Long timetablegrafId, ChangeNotifyRequest body) {
        // Here compose is applied after flatMap, so an exception thrown by
        // ChangeNotifyRequest::validate also flows through networkErrorTransformer. This differs
        // from addPersonCards and registration, where validation errors bypass it. Moving the
        // compose call changes which errors callers see mapped.
        return Observable.just(body)
                .doOnNext(ChangeNotifyRequest::validate)
                .flatMap(changeNotify -> apiService.changeNotify(personId, timetablegrafId, changeNotify))
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> changePaidNotify(Long personId, Long timetablegrafId, ChangeNotifyRequest body, Integer usluga) {
        // Same shape as changeNotify, with usluga passed through as the fourth argument. The
        // validation error likewise goes through the transformer because compose follows flatMap.
        return Observable.just(body)
                .doOnNext(ChangeNotifyRequest::validate)
                .flatMap(changeNotify -> apiService.changePaidNotify(personId, timetablegrafId, changeNotify, usluga))
                .compose(networkErrorTransformer);
    }

    /**
     * lpuSectionProfileId and medSpecOmsId are both Long and go to different positions;
     * swapping them compiles silently.
     */
    public Observable<ApiCallResult> checkAllowRecordByMedStaffFact(Long doctorId, Long lpuSectionProfileId, Long personId, Long lpuId, Long medSpecOmsId) {
        return apiService.checkAllowRecordByMedStaffFact(doctorId, lpuSectionProfileId, personId, lpuId, medSpecOmsId)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> checkMail(String email) {
        // The service method name is lower-case checkmail; only the wrapper uses camel case.
        return apiService.checkmail(email)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> checkSmsCode(Long personId, String code) {
        // personId and code are passed unchanged; any check on the code's format is left to the
        // server.
        return apiService.checkSmsCode(personId, code)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> checkSymptoms(String reasons) {
        return apiService.checkSymptoms(reasons)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> createEvnqueue(Long lpuSectionProfileId, Long patientId, Long recordToQueueByProfile, Long medStaffFactId, Long hospitalId, Long medSpecOmsId) {
        // All six parameters are Long and forwarded in declaration order. Swapping
        // lpuSectionProfileId and medSpecOmsId, or patientId and hospitalId, still compiles but
        // sends the wrong values.
        return apiService.createEvnqueue(lpuSectionProfileId, patientId, recordToQueueByProfile, medStaffFactId, hospitalId, medSpecOmsId)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> emkMeasure(Long personId) {
        return apiService.emkMeasure(personId)
                .compose(networkErrorTransformer);
    }

    /**
     * This overload returns the raw SaveMeasureResponse without networkErrorTransformer, unlike
     * the overload below that also takes observeDate, timeOfDay, feedbackMethod and rate.
     */
    public Observable<SaveMeasureResponse> emkMeasureAdd(Long personId, MeasureDataRequest requestBody) {
        return apiService.emkMeasureAdd(personId, requestBody);
    }

    public Observable<ApiCallResult> emkMeasureAdd(Long personId, String observeDate, Integer timeOfDay, Integer feedbackMethod, String rate, MeasureDataRequest data) {
        // Unlike the two-argument overload, this one passes the observation fields as separate
        // arguments and wraps the result with the transformer.
        return apiService.emkMeasureAdd(personId, observeDate, timeOfDay, feedbackMethod, rate, data)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> emkMeasureDelete(Long personId, Long chartInfoId, Long lhPersonId) {
        // chartInfoId and lhPersonId are both Long and sit next to each other, so their order at a
        // call site must match the declaration.
        return apiService.emkMeasureDelete(personId, chartInfoId, lhPersonId)
                .compose(networkErrorTransformer);
    }

    public Observable<SaveMeasureResponse> emkMeasureLHAdd(Long personId, MeasureDataRequest data) {
        // Like the two-argument emkMeasureAdd, this returns SaveMeasureResponse directly with no
        // transformer, so network errors reach the caller in raw form.
        return apiService.emkMeasureLHAdd(personId, data);
    }

    public Observable<ApiCallResult> emkRates(Long personId) {
        return apiService.emkRates(personId)
                .compose(networkErrorTransformer);
    }

    public Observable<ResponseBody> evnDoc(Long personId, Long evnxmlId) {
        // Returns the raw OkHttp ResponseBody with no transformer. The caller reads the content
        // and must close the body once done, as OkHttp requires.
        return apiService.evnDoc(personId, evnxmlId);
    }

    public Observable<ApiCallResult> forgotPassword(String email) {
        // Unlike the other validated methods, the caller passes only a String. The request object
        // is built inside map, so an empty or malformed email is caught by
        // ForgotPasswordRequest::validate when the stream is subscribed. A null email fails
        // earlier, inside Observable.just.
        return Observable.just(email)
                .map(fgEmail -> {
                    ForgotPasswordRequest request = new ForgotPasswordRequest();
                    request.setEmail(fgEmail);
                    return request;
                })
                .doOnNext(ForgotPasswordRequest::validate)
                .flatMap(fgRequest -> apiService.forgotPassword(fgRequest)
                        .compose(networkErrorTransformer));
    }

    public Observable<ApiCallResult> getAddressFilterRegions() {
        return apiService.getAddressFilterRegions()
                .compose(networkErrorTransformer);
    }

    public Observable<AddressAreaResponse> getAddressFilterRegionsWithoutErrorHandler() {
        // Same service call as getAddressFilterRegions, but it returns AddressAreaResponse
        // directly. Callers can inspect the typed response, and must handle failures themselves.
        return apiService.getAddressFilterRegions();
    }

    public Observable<ApiCallResult> getAllPaidServices() {
        // Takes no arguments; the service call alone decides which paid services are returned.
        return apiService.getAllPaidServices()
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getAppointments(Long personId, Boolean includePastTime, String mode) {
        // includePastTime is a Boolean object, so a null value is forwarded as is rather than
        // treated as false here.
        return apiService.getAppointments(personId, includePastTime, mode)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getCheckDocument(CheckDocumentRequest body) {
        // The only method that goes through apiServiceNoSession; the other calls that use a
        // service with the transformer use apiService.
        return apiServiceNoSession.getCheckDocument(body)
                .compose(networkErrorTransformer);
    }

    public Observable<ResponseBody> getConsentMedicalInterventions(Long lpuId, Long personId, Long medPersonalId) {
        // Returns the raw ResponseBody without the transformer, like evnDoc. The caller owns
        // reading and closing it.
        return apiService.getConsentMedicalInterventions(lpuId, personId, medPersonalId);
    }

    public Observable<ApiCallResult> getDoctor(Long id) {
        return apiService.getDoctor(id)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getDoctorFeedbacks(Long id) {
        return apiService.getDoctorFeedbacks(id)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getDoctorInfoAndTTGInfo(Long doctorId, Long timeTableGrafId) {
        // doctorId and timeTableGrafId are both Long; the argument order must match the
        // declaration.
        return apiService.getDoctorInfoAndTTGInfo(doctorId, timeTableGrafId)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getDoctorRoom(Long doctorId, Long timetablegrafId) {
        return apiService.getDoctorRoom(doctorId, timetablegrafId)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getDoctorSubscribeRecords(Long personId, String medPersonalFullName, Long start, Long limit) {
        // start and limit are forwarded unchanged for paging; this method does no defaulting or
        // bounds checks on them.
        return apiService.getDoctorSubscribeRecords(personId, medPersonalFullName, start, limit)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getDoctors(Long personId, Long unitId, Long profileId, Long specId) {
        // The four-argument overload passes unitId, profileId and specId. The twelve-argument
        // overload below filters on a different set of values.
        return apiService.getDoctors(personId, unitId, profileId, specId)
                .compose(networkErrorTransformer);
    }

    /**
     * Arguments are forwarded in the same order. acceptDate and sort are both String, and most
     * of the others are Long, so swapping two of them still compiles but sends the wrong values.
     */
    public Observable<ApiCallResult> getDoctors(Long personId, Long isPaid, Long lpuSectionProfileId, Long isChildDoctor, Long sexId, String acceptDate, Long minCost, Long maxCost, String sort, Long start, Long limit, Boolean onlyCount) {
        return apiService.getDoctors(personId, isPaid, lpuSectionProfileId, isChildDoctor, sexId, acceptDate, minCost, maxCost, sort, start, limit, onlyCount)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getEMKHistory(Long id) {
        return apiService.getEMKHistory(id)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getEMKPersonInfo(Long id) {
        return apiService.getEMKPersonInfo(id)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getEMKVisit(Long personId, Long evnId) {
        return apiService.getEMKVisit(personId, evnId)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getFutureRecords(Long id) {
        return apiService.getFutureRecords(id)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getHelpPolisInfo() {
        return apiService.getHelpPolisInfo()
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getHelpRecordRules() {
        return apiService.getHelpRecordRules()
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getHospitalInfo(Long lpuId, String type) {
        // type is forwarded unchanged, with no default for null.
        return apiService.getHospitalInfo(lpuId, type)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getHospitals(Long regionId, Integer agetypeId, Long profileId) {
        // agetypeId is an Integer while the two ids around it are Long, so swapping it with one of
        // them is caught by the compiler. Swapping regionId and profileId is not.
        return apiService.getHospitals(regionId, agetypeId, profileId)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getHospitalsByUnit(Long unitId) {
        return apiService.getHospitalsByUnit(unitId)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getIdle(String code, Integer usluga) {
        // code and usluga go straight through; this method adds no fixed values.
        return apiService.getIdle(code, usluga)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getLabelObserveChartMeasures(Long personId) {
        return apiService.getLabelObserveChartMeasures(personId)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getMedicalForm(Long id) {
        // The second argument is always the literal "actual". Callers cannot ask for any other
        // value through this method.
        return apiService.getMedicalForm(id, "actual")
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getMedicalFormQuestions(Long medicalFormId) {
        return apiService.getMedicalFormQuestions(medicalFormId)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getNew(Long newId) {
        // The first argument is always the literal "info", and newId is passed second.
        return apiService.getNew("info", newId)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getNews(String type, Integer page, Integer perPage, String search) {
        // page, perPage and search are forwarded as given. This layer applies no defaults, so null
        // values go to the service unchanged.
        return apiService.getNews(type, page, perPage, search)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getNewsItem(String id) {
        // Takes the id as a String, unlike getNew, which takes a Long.
        return apiService.getNewsItem(id)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getPaidServices(Long personId, String type, Integer onlyCovid) {
        // onlyCovid is forwarded as given; getPaidServicesWithoutErrorHandler calls the same
        // service method with null in this position.
        return apiService.getPaidServices(personId, type, onlyCovid)
                .compose(networkErrorTransformer);
    }

    /**
     * Passes null for onlyCovid, unlike getPaidServices. It returns the raw response without
     * networkErrorTransformer, so errors arrive unmapped.
     */
    public Observable<GetPaidServicesResponse> getPaidServicesWithoutErrorHandler(Long id, String serviceType) {
        return apiService.getPaidServices(id, serviceType, null);
    }

    public Observable<ApiCallResult> getPastRecords(Long id) {
        return apiService.getPastRecords(id)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getPersonCard(Long id) {
        return apiService.getPersonCard(id)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getPersonCards(boolean isActive) {
        // The boolean is converted by Converter.booleanToByte before the call.
        byte byteValue = Converter.booleanToByte(isActive);
        // The second argument is fixed at 2 for every call, so only the active flag varies.
        return apiService.getPersonCards(byteValue, 2)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getPersonPollList(Long personId) {
        return apiService.getPersonPollList(personId)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getPollQuestions(Long pollTypeId, Long personPollId) {
        // pollTypeId and personPollId are both Long; their order must match the declaration.
        return apiService.getPollQuestions(pollTypeId, personPollId)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getProfileUser() {
        return apiService.getProfileUser()
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getProfiles(Long personId) {
        return apiService.getProfiles(personId)
                .compose(networkErrorTransformer);
    }

    /**
     * The first argument is always true; only personId varies.
     */
    public Observable<ApiCallResult> getRateTypesList(Long personId) {
        return apiService.getRateTypesList(true, personId)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getRecipes(Long id) {
        return apiService.getRecipes(id)
                .compose(networkErrorTransformer);
    }

    public Observable<LoginResponse> getRefreshToken(String deviceId, String deviceInfo) {
        // Returns LoginResponse directly with no transformer. A failed token refresh reaches the
        // caller as the service's own error, not as an ApiCallResult.
        return apiService.getRefreshToken(deviceId, deviceInfo);
    }

    public Observable<RegionDataResponse> getRegionData(String url) {
        // The path is appended by plain string concatenation. For url "base" the request goes to
        // "base/api/v2/help/regionconfig", and a url ending in a slash produces a double slash.
        return apiService.getRegionData(url + "/api/v2/help/regionconfig");
    }

    public Observable<RegionResponse> getRegions() {
        // The only method that uses apiServiceRegion. It returns RegionResponse without the
        // transformer.
        return apiServiceRegion.getProdRegions();
    }

    public Observable<ApiCallResult> getResearches(Long id) {
        return apiService.getResearches(id)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getScheduleDoctors(Long profileId, Long specId, String fioQuery) {
        // fioQuery is forwarded unchanged, whether it is null or empty.
        return apiService.getScheduleDoctors(profileId, specId, fioQuery)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getScheduleDoctorsByUnit(Long unitId, Long profileId, Long specId) {
        return apiService.getScheduleDoctorsByUnit(unitId, profileId, specId)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getSchedulePaidTimeTable(Long paidServiceId, Long serviceId) {
        // paidServiceId and serviceId are both Long; their order must match the declaration.
        return apiService.getSchedulePaidTimeTable(paidServiceId, serviceId)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getScheduleProfiles() {
        return apiService.getScheduleProfiles()
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getScheduleTimeTable(Long doctorId) {
        return apiService.getScheduleTimeTable(doctorId)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getScheduleUnits(Long profileId, Long specId, Long regionId) {
        // All three filters are Long and forwarded in the same order.
        return apiService.getScheduleUnits(profileId, specId, regionId)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getServerNotifies(Integer id) {
        // id is an Integer here, unlike the Long ids used by most other methods.
        return apiService.getServerNotifies(id)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getServices(Long serviceId, String uslugacomplexList, Long territoryId, Long personId) {
        // Takes the same parameters as getServicesV2. The two methods differ only in the service
        // method they call.
        return apiService.getServices(serviceId, uslugacomplexList, territoryId, personId)
                .compose(networkErrorTransformer);
    }



    public Observable<ApiCallResult> getServicesV2(Long serviceId, String uslugacomplexList, Long territoryId, Long personId) {
        // Same arguments as getServices, sent through the service's V2 method instead.
        return apiService.getServicesV2(serviceId, uslugacomplexList, territoryId, personId)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getSmsCode(Long id) {
        return apiService.getSmsCode(id)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getStreetByTown(Long townId, String query) {
        // query is forwarded unchanged; no trimming or empty check is done here.
        return apiService.getStreetByTown(townId, query)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getSymptoms() {
        return apiService.getSymptoms()
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getTalon(Long personId, Long lpuId, String code) {
        // getTalon and getTalonTtg take identical arguments and differ only in the service method
        // they call.
        return apiService.getTalon(personId, lpuId, code)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getTalonTtg(Long personId, Long lpuId, String code) {
        return apiService.getTalonTtg(personId, lpuId, code)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getTerritories() {
        return apiService.getTerritories()
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getTimeTable(Long personId, Long doctorId) {
        return apiService.getTimeTable(personId, doctorId)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getTimetableInfo(Long timeTableGrafId) {
        return apiService.getTimetableInfo(timeTableGrafId)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getTownsByTerritory(Long territoryId) {
        return apiService.getTownsByTerritory(territoryId)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getUnits(Long personId, Long profileId, Long specId, Long regionId, boolean attachLpu, boolean otherLpus) {
        // The two flags are sent as integers, true as 1 and false as 0. For example,
        // attachLpu=true and otherLpus=false go out as 1 and 0.
        int attachLpuValue = attachLpu ? 1 : 0;
        int otherLpusValue = otherLpus ? 1 : 0;
        return apiService.getUnits(personId, profileId, specId, regionId, attachLpuValue, otherLpusValue)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getUserActiveDevices() {
        return apiService.getUserActiveDevices()
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> loadPMUserById(Long userId) {
        return apiService.loadPMUserById(userId)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> loadPMUserContactList() {
        return apiService.loadPMUserContactList()
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> loadPMUserListByEvnDirection(String id) {
        return apiService.loadPMUserListByEvnDirection(id)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> login(String email, String psword) {
        // The email and password are passed through without validation, unlike registration and
        // saveProfileUser.
        return apiService.login(email, psword)
                .compose(networkErrorTransformer);
    }

    public Observable<LoginResponse> loginByToken(String deviceId, String refreshToken) {
        // Returns LoginResponse directly with no transformer, like getRefreshToken. The caller
        // handles both success and error itself.
        return apiService.loginByToken(deviceId, refreshToken);
    }

    public Observable<ApiCallResult> loginDemo() {
        // Takes no credentials; the service call alone performs the login.
        return apiService.loginDemo()
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> loginEsia(String sessId) {
        // sessId is forwarded unchanged as the only argument.
        return apiService.loginEsia(sessId)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> logout(String deviceId) {
        // deviceId is passed as given; nothing here clears stored session data.
        return apiService.logout(deviceId)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> lpuRegionDoctors(Long id) {
        return apiService.lpuRegionDoctors(id)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> phoneSendCode(String phone) {
        return apiService.phoneSendCode(phone)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> phoneVerifyCode(String code) {
        return apiService.phoneVerifyCode(code)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> queueConfirm(Long id) {
        return apiService.queueConfirm(id)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> queueReject(Long evnQueueId, Long timetablegrafId) {
        // evnQueueId and timetablegrafId are both Long; their order must match the declaration.
        return apiService.queueReject(evnQueueId, timetablegrafId)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> queueRejectConfirm(Long id) {
        return apiService.queueRejectConfirm(id)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> recordCancelHome(Long personId, Long homevisitId) {
        return apiService.recordCancelHome(personId, homevisitId)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> registration(RegistrationRequest body) {
        // A null body throws from Observable.just at call time. A body that fails
        // RegistrationRequest::validate ends the stream with that exception, untransformed, and no
        // request is sent.
        return Observable.just(body)
                .doOnNext(RegistrationRequest::validate)
                .flatMap(registrationRequest -> apiService.registration(registrationRequest)
                        .compose(networkErrorTransformer));
    }

    public Observable<ApiCallResult> removePaidTimeTable(Long personId, Long timetablegrafId, Integer usluga) {
        // The last argument is fixed at 15 and is not taken from the caller.
        return apiService.removePaidTimeTable(personId, timetablegrafId, usluga, 15)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> removePersonCard(Long id) {
        return apiService.removePersonCard(id)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> removeTimeTable(Long personId, Long timetablegrafId) {
        // Uses the same fixed trailing 15 as removePaidTimeTable, but without the usluga argument.
        return apiService.removeTimeTable(personId, timetablegrafId, 15)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> resendMail(String login, String password, String email) {
        // login, password and email are all Strings, so their order at a call site must match the
        // declaration.
        return apiService.resendMail(login, password, email)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> saveLabelObserveChart(RequestBody body) {
        // Takes a prebuilt OkHttp RequestBody. The caller chooses its content and media type, and
        // no validation happens here.
        return apiService.saveLabelObserveChart(body)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> saveLabelObserveChartRate(RequestBody body) {
        // Like saveLabelObserveChart, it sends a caller-built RequestBody without validation.
        return apiService.saveLabelObserveChartRate(body)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> saveMedicalForm(Long personId, String medicalFormData, Long medicalFormId, Long timeTableGrafId) {
        // medicalFormData is sent as a String built by the caller. The trailing 15 is fixed for
        // every call.
        return apiService.saveMedicalForm(personId, medicalFormData, medicalFormId, timeTableGrafId, 15)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> savePersonCard(Long id, SavePersonCardRequest body) {
        // Only the body is validated. The id is captured from the method argument and passed to
        // the service untouched.
        return Observable.just(body)
                .doOnNext(SavePersonCardRequest::validate)
                .flatMap(savePersonCardRequest -> apiService.savePersonCard(id, savePersonCardRequest)
                        .compose(networkErrorTransformer));
    }

    public Observable<ApiCallResult> savePersonPoll(RequestBody body) {
        // Sends a caller-built RequestBody without validation, like saveLabelObserveChart.
        return apiService.savePersonPoll(body)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> saveProfileUser(SaveProfileUserRequest body) {
        // Validation happens on subscription, and a failing SaveProfileUserRequest::validate error
        // bypasses the transformer because compose sits inside flatMap.
        return Observable.just(body)
                .doOnNext(SaveProfileUserRequest::validate)
                .flatMap(saveProfileUserRequest -> apiService.saveProfileUser(saveProfileUserRequest)
                        .compose(networkErrorTransformer));
    }

    public Observable<ApiCallResult> saveSubscribeRequest(Long personId, Long medStaffFactId, Long recMethodTypeId, String evnDirectionDescr, String sourceSystem) {
        // evnDirectionDescr and sourceSystem are both Strings, and the three ids are Long, so
        // reordered arguments still compile.
        return apiService.saveSubscribeRequest(personId, medStaffFactId, recMethodTypeId, evnDirectionDescr, sourceSystem)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> searchLpuRegion(Long territoryId, Long townId, Long streetId, String house) {
        // house is a String and the other three are Long. The three Long ids can be swapped
        // without a compile error.
        return apiService.searchLpuRegion(territoryId, townId, streetId, house)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> sendComplaint(SendComplaintRequest body) {
        // personId and doctorId are read from the body and also sent as separate arguments, along
        // with the whole body. A null body throws NullPointerException at call time, before any
        // Observable exists.
        return apiService.sendComplaint(body.getPersonId(), body.getDoctorId(), body)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> sendDoctorFeedback(Long personId, Long timetableId, Integer feedbackRating, Integer publishBy, String content) {
        // The trailing argument is always an empty string, not taken from the caller.
        return apiService.sendDoctorFeedback(personId, timetableId, feedbackRating, publishBy, content, "")
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> sendDoctorFeedback(Long doctorId, Long feedbackId, Integer feedbackRating, Integer publishBy, String content, Long medPersonalId, Long timetablegrafId, Long personId) {
        // This overload also fixes the last argument to an empty string. It forwards the extra ids
        // in declaration order, and four of them are Long.
        return apiService.sendDoctorFeedback(doctorId, feedbackId, feedbackRating, publishBy, content, medPersonalId, timetablegrafId, personId, "")
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> sendFeedBack(SendFeedBackRequest body) {
        // The body is sent without a validate step, unlike the other request-object methods.
        return apiService.sendFeedBack(body)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> setAccessByCode(Long personId, Long code) {
        // code is a Long here, unlike checkSmsCode, where the code is a String.
        return apiService.setAccessByCode(personId, code)
                .compose(networkErrorTransformer);
    }

    public Observable<ResponseBase> setDeviceInactive(String deviceId) {
        // Returns ResponseBase directly with no transformer, so errors arrive as the service
        // raised them.
        return apiService.setDeviceInactive(deviceId);
    }

    public Observable<ApiCallResult> setToken(String token) {
        // token is forwarded unchanged; null or empty values are not filtered.
        return apiService.setToken(token)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> uslugaComplexList(Long personId, String serviceType) {
        // TextUtils.isEmpty treats both null and "" as empty. A null or empty serviceType sends
        // "paid", while any other value, such as "free", is sent unchanged.
        String type = TextUtils.isEmpty(serviceType) ? "paid" : serviceType;
        return apiService.uslugaComplexList(personId, type)
                .compose(networkErrorTransformer);
    }

}
