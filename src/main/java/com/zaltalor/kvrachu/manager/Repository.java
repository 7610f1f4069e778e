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

/**
 * Single entry point over the three service interfaces. Most methods compose
 * networkErrorTransformer so callers receive an ApiCallResult. The methods that return the
 * service's own response type skip it, so their subscribers see the raw response and raw errors.
 */
public class Repository {

    private final ApiService apiService;
    /**
     * One shared instance is composed onto every call that returns ApiCallResult.
     */
    private final NetworkErrorTransformer networkErrorTransformer;
    /**
     * Used only by getRegions.
     */
    private final ApiServiceRegion apiServiceRegion;

    /**
     * Used only by getCheckDocument; every other call goes through apiService or apiServiceRegion.
     */
    private final ApiServiceNoSession apiServiceNoSession;

    /**
     * The parameter order differs from the field order; each dependency is stored unchanged.
     */
    @Inject
    public Repository(NetworkErrorTransformer networkErrorTransformer, ApiService apiService,
                      ApiServiceRegion apiServiceRegion, ApiServiceNoSession apiServiceNoSession) {
        this.apiService = apiService;
        this.apiServiceRegion = apiServiceRegion;
        this.apiServiceNoSession = apiServiceNoSession;
        this.networkErrorTransformer = networkErrorTransformer;
    }

    public Observable<ApiCallResult> GetLpuByAddress(Long regionId, String street, Long houseNum, Long kladrStreetId) {
        return apiService.GetLpuByAddress(regionId, street, houseNum, kladrStreetId)
                .compose(networkErrorTransformer);
    }

    /**
     * The body is always built from EPlatform.REC_METHOD_TYPE, so only the id, timetableType and
     * serviceType vary between calls.
     */
    public Observable<ApiCallResult> addPaidTimeTable(Long id, Long timetableType, Integer serviceType) {
        AddTimeTableRequest body = new AddTimeTableRequest(EPlatform.REC_METHOD_TYPE.getValue());
        return apiService.addPaidTimeTable(id, timetableType, body, serviceType)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> addPersonCards(AddPersonCardRequest body) {
        // validate runs when the chain is subscribed, not when this method is called. If it
        // throws, flatMap never runs and no request is sent. That error also skips
        // networkErrorTransformer, which wraps only the inner request. A null body makes
        // Observable.just throw NullPointerException at call time, before any subscription.
        return Observable.just(body)
                .doOnNext(AddPersonCardRequest::validate)
                .flatMap(addPersonCardRequest -> apiService.addPersonCards(addPersonCardRequest)
                        .compose(networkErrorTransformer));
    }

    /**
     * Same fixed body as addPaidTimeTable, without the serviceType argument.
     */
    public Observable<ApiCallResult> addTimeTable(Long id, Long timetableType) {
        AddTimeTableRequest body = new AddTimeTableRequest(EPlatform.REC_METHOD_TYPE.getValue());
        return apiService.addTimeTable(id, timetableType, body)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> callDoctorHome(Long recordId, SendDoctorHomeRequest body) {
        return apiService.callDoctorHome(recordId, body)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> cancelEvnQueue(Long id) {
        return apiService.cancelEvnQueue(id)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> cancelRecrequest(Long personId, Long requestId, String cancelType) {
        return apiService.cancelRecrequest(personId, requestId, cancelType)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> changeNotify(Long personId, Long profileId, ChangeNotifyRequest body) {
        // Unlike addPersonCards, the transformer wraps the whole chain here, so an exception
        // thrown by validate passes through networkErrorTransformer just like a request failure.
        // Moving compose inside flatMap would change how validation failures reach the subscriber.
        return Observable.just(body)
                .doOnNext(ChangeNotifyRequest::validate)
                .flatMap(changeNotify -> apiService.changeNotify(personId, profileId, changeNotify))
                .compose(networkErrorTransformer);
    }

    /**
     * Same ordering as changeNotify: validation failures and request failures both pass through
     * networkErrorTransformer.
     */
    public Observable<ApiCallResult> changePaidNotify(Long personId, Long profileId, ChangeNotifyRequest body, Integer serviceType) {
        return Observable.just(body)
                .doOnNext(ChangeNotifyRequest::validate)
                .flatMap(changeNotify -> apiService.changePaidNotify(personId, profileId, changeNotify, serviceType))
                .compose(networkErrorTransformer);
    }

    /**
     * timetableType and timetableType1 are both Long and go to different positions; swapping them
     * compiles silently.
     */
    public Observable<ApiCallResult> checkAllowRecordByMedStaffFact(Long id, Long timetableType, Long staffType, Long timetableParamId, Long timetableType1) {
        return apiService.checkAllowRecordByMedStaffFact(id, timetableType, staffType, timetableParamId, timetableType1)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> checkMail(String code) {
        return apiService.checkmail(code)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> checkSmsCode(Long personId, String code) {
        return apiService.checkSmsCode(personId, code)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> checkSymptoms(String symptoms) {
        return apiService.checkSymptoms(symptoms)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> createEvnqueue(Long lpuId, Long id, Long timetableType, Long unitId, Long paidType, Long useMedStaffFact) {
        return apiService.createEvnqueue(lpuId, id, timetableType, unitId, paidType, useMedStaffFact)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> emkMeasure(Long personId) {
        return apiService.emkMeasure(personId)
                .compose(networkErrorTransformer);
    }

    /**
     * This overload returns the raw SaveMeasureResponse without networkErrorTransformer, unlike
     * the overload below that takes timetableType first.
     */
    public Observable<SaveMeasureResponse> emkMeasureAdd(Long personId, MeasureDataRequest requestBody) {
        return apiService.emkMeasureAdd(personId, requestBody);
    }

    public Observable<ApiCallResult> emkMeasureAdd(Long timetableType, String serviceType, Integer medStaffId, Integer roomId, String reason, MeasureDataRequest body) {
        return apiService.emkMeasureAdd(timetableType, serviceType, medStaffId, roomId, reason, body)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> emkMeasureDelete(Long timetableType, Long serviceType, Long medStaffId) {
        return apiService.emkMeasureDelete(timetableType, serviceType, medStaffId)
                .compose(networkErrorTransformer);
    }

    /**
     * Returns the raw SaveMeasureResponse; no error transformer is applied.
     */
    public Observable<SaveMeasureResponse> emkMeasureLHAdd(Long timetableType, MeasureDataRequest body) {
        return apiService.emkMeasureLHAdd(timetableType, body);
    }

    public Observable<ApiCallResult> emkRates(Long personId) {
        return apiService.emkRates(personId)
                .compose(networkErrorTransformer);
    }

    /**
     * Returns the raw ResponseBody with no transformer, so the caller must read it, handle errors
     * and close the body itself.
     */
    public Observable<ResponseBody> evnDoc(Long id, Long timetableType) {
        return apiService.evnDoc(id, timetableType);
    }

    public Observable<ApiCallResult> forgotPassword(String email) {
        // The request object is built inside the chain, so a new one is made on each subscription.
        // validate then checks it, and if validate throws, forgotPassword is never called on the
        // service. A null email makes Observable.just throw NullPointerException at call time.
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

    /**
     * Same request as getAddressFilterRegions, but without networkErrorTransformer: the subscriber
     * gets the raw AddressAreaResponse and any error as it is.
     */
    public Observable<AddressAreaResponse> getAddressFilterRegionsWithoutErrorHandler() {
        return apiService.getAddressFilterRegions();
    }

    public Observable<ApiCallResult> getAllPaidServices() {
        return apiService.getAllPaidServices()
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getAppointments(Long id, Boolean paidType, String useMedStaffFact) {
        return apiService.getAppointments(id, paidType, useMedStaffFact)
                .compose(networkErrorTransformer);
    }

    /**
     * The only call made through apiServiceNoSession.
     */
    public Observable<ApiCallResult> getCheckDocument(CheckDocumentRequest body) {
        return apiServiceNoSession.getCheckDocument(body)
                .compose(networkErrorTransformer);
    }

    /**
     * Raw ResponseBody with no transformer, as in evnDoc; the caller must close it.
     */
    public Observable<ResponseBody> getConsentMedicalInterventions(Long type, Long lpuId, Long timetableType) {
        return apiService.getConsentMedicalInterventions(type, lpuId, timetableType);
    }

    public Observable<ApiCallResult> getDoctor(Long id) {
        return apiService.getDoctor(id)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getDoctorFeedbacks(Long id) {
        return apiService.getDoctorFeedbacks(id)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getDoctorInfoAndTTGInfo(Long id, Long lpuId) {
        return apiService.getDoctorInfoAndTTGInfo(id, lpuId)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getDoctorRoom(Long lpuId, Long doctorId) {
        return apiService.getDoctorRoom(lpuId, doctorId)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getDoctorSubscribeRecords(Long lpuId, String type, Long id, Long medScholarshipId) {
        return apiService.getDoctorSubscribeRecords(lpuId, type, id, medScholarshipId)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getDoctors(Long id, Long orgType, Long medPersonId, Long profileId) {
        return apiService.getDoctors(id, orgType, medPersonId, profileId)
                .compose(networkErrorTransformer);
    }

    /**
     * Arguments are forwarded in the same order. d2 and hasAppointments are both String, and most
     * of the others are Long, so swapping two of them still compiles but sends the wrong values.
     */
    public Observable<ApiCallResult> getDoctors(Long id, Long orgType, Long medPersonId, Long profileId, Long d1, String d2, Long d3, Long d4, String hasAppointments, Long d5, Long end, Boolean push) {
        return apiService.getDoctors(id, orgType, medPersonId, profileId, d1, d2, d3, d4, hasAppointments, d5, end, push)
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

    public Observable<ApiCallResult> getEMKVisit(Long id, Long visitId) {
        return apiService.getEMKVisit(id, visitId)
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
        return apiService.getHospitalInfo(lpuId, type)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getHospitals(Long id, Integer timetableType, Long medServiceType) {
        return apiService.getHospitals(id, timetableType, medServiceType)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getHospitalsByUnit(Long timetableType) {
        return apiService.getHospitalsByUnit(timetableType)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getIdle(String serviceType, Integer timetableType) {
        return apiService.getIdle(serviceType, timetableType)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getLabelObserveChartMeasures(Long medStaffId) {
        return apiService.getLabelObserveChartMeasures(medStaffId)
                .compose(networkErrorTransformer);
    }

    /**
     * Always requests the "actual" form; callers choose only the id.
     */
    public Observable<ApiCallResult> getMedicalForm(Long id) {
        return apiService.getMedicalForm(id, "actual")
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getMedicalFormQuestions(Long timetableType) {
        return apiService.getMedicalFormQuestions(timetableType)
                .compose(networkErrorTransformer);
    }

    /**
     * The first argument is always "info".
     */
    public Observable<ApiCallResult> getNew(Long newId) {
        return apiService.getNew("info", newId)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getNews(String type, Integer include, Integer limit, String filter) {
        return apiService.getNews(type, include, limit, filter)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getNewsItem(String timetableType) {
        return apiService.getNewsItem(timetableType)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getPaidServices(Long id, String serviceType, Integer page) {
        return apiService.getPaidServices(id, serviceType, page)
                .compose(networkErrorTransformer);
    }

    /**
     * Passes null for page, unlike getPaidServices. It returns the raw response without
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

    /**
     * The active flag goes through Converter.booleanToByte. The second argument is always 2, and
     * callers cannot change it.
     */
    public Observable<ApiCallResult> getPersonCards(boolean isActive) {
        byte byteValue = Converter.booleanToByte(isActive);
        return apiService.getPersonCards(byteValue, 2)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getPersonPollList(Long personId) {
        return apiService.getPersonPollList(personId)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getPollQuestions(Long pollId, Long allGroups) {
        return apiService.getPollQuestions(pollId, allGroups)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getProfileUser() {
        return apiService.getProfileUser()
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getProfiles(Long timetableType) {
        return apiService.getProfiles(timetableType)
                .compose(networkErrorTransformer);
    }

    /**
     * The first argument is always true; only regionCode varies.
     */
    public Observable<ApiCallResult> getRateTypesList(Long regionCode) {
        return apiService.getRateTypesList(true, regionCode)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getRecipes(Long id) {
        return apiService.getRecipes(id)
                .compose(networkErrorTransformer);
    }

    /**
     * Returns the raw LoginResponse without networkErrorTransformer, so the caller handles errors
     * itself.
     */
    public Observable<LoginResponse> getRefreshToken(String refreshToken, String clientId) {
        return apiService.getRefreshToken(refreshToken, clientId);
    }

    /**
     * The path is appended as is, so url must not end with a slash: a base ending in "/" yields
     * ".../" + "/api/v2/help/regionconfig", with a doubled slash. No error transformer is applied.
     */
    public Observable<RegionDataResponse> getRegionData(String url) {
        return apiService.getRegionData(url + "/api/v2/help/regionconfig");
    }

    /**
     * Goes through apiServiceRegion rather than apiService, and returns RegionResponse with no
     * transformer.
     */
    public Observable<RegionResponse> getRegions() {
        return apiServiceRegion.getProdRegions();
    }

    public Observable<ApiCallResult> getResearches(Long id) {
        return apiService.getResearches(id)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getScheduleDoctors(Long lpuId, Long unitId, String orgType) {
        return apiService.getScheduleDoctors(lpuId, unitId, orgType)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getScheduleDoctorsByUnit(Long d1, Long d2, Long medScholarshipId) {
        return apiService.getScheduleDoctorsByUnit(d1, d2, medScholarshipId)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getSchedulePaidTimeTable(Long id, Long timetableType) {
        return apiService.getSchedulePaidTimeTable(id, timetableType)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getScheduleProfiles() {
        return apiService.getScheduleProfiles()
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getScheduleTimeTable(Long timetableType) {
        return apiService.getScheduleTimeTable(timetableType)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getScheduleUnits(Long id, Long d1, Long medScholarshipId) {
        return apiService.getScheduleUnits(id, d1, medScholarshipId)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getServerNotifies(Integer id) {
        return apiService.getServerNotifies(id)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getServices(Long id, String serviceType, Long timetableType, Long prevOrgId) {
        return apiService.getServices(id, serviceType, timetableType, prevOrgId)
                .compose(networkErrorTransformer);
    }



    public Observable<ApiCallResult> getServicesV2(Long id, String serviceType, Long timetableType, Long prevOrgId) {
        return apiService.getServicesV2(id, serviceType, timetableType, prevOrgId)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getSmsCode(Long id) {
        return apiService.getSmsCode(id)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getStreetByTown(Long id, String serviceType) {
        return apiService.getStreetByTown(id, serviceType)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getSymptoms() {
        return apiService.getSymptoms()
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getTalon(Long id, Long timetableType, String ageGroup) {
        return apiService.getTalon(id, timetableType, ageGroup)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getTalonTtg(Long timetableType, Long age, String ageGroup) {
        return apiService.getTalonTtg(timetableType, age, ageGroup)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getTerritories() {
        return apiService.getTerritories()
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getTimeTable(Long id, Long timetableType) {
        return apiService.getTimeTable(id, timetableType)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getTimetableInfo(Long timetableType) {
        return apiService.getTimetableInfo(timetableType)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> getTownsByTerritory(Long territoryId) {
        return apiService.getTownsByTerritory(territoryId)
                .compose(networkErrorTransformer);
    }

    /**
     * The flags are sent as integers: true becomes 1 and false becomes 0.
     */
    public Observable<ApiCallResult> getUnits(Long lpuId, Long id, Long timetableType, Long havePaidMedServices, boolean isLPU, boolean isPregnancy) {
        int isLpuValue = isLPU ? 1 : 0;
        int isPregnancyValue = isPregnancy ? 1 : 0;
        return apiService.getUnits(lpuId, id, timetableType, havePaidMedServices, isLpuValue, isPregnancyValue)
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
        return apiService.login(email, psword)
                .compose(networkErrorTransformer);
    }

    /**
     * Raw LoginResponse with no transformer, as in getRefreshToken.
     */
    public Observable<LoginResponse> loginByToken(String token, String method_platform) {
        return apiService.loginByToken(token, method_platform);
    }

    public Observable<ApiCallResult> loginDemo() {
        return apiService.loginDemo()
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> loginEsia(String esiaToken) {
        return apiService.loginEsia(esiaToken)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> logout(String deviceToken) {
        return apiService.logout(deviceToken)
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

    public Observable<ApiCallResult> queueReject(Long id, Long timetableType) {
        return apiService.queueReject(id, timetableType)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> queueRejectConfirm(Long id) {
        return apiService.queueRejectConfirm(id)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> recordCancelHome(Long id, Long timetableType) {
        return apiService.recordCancelHome(id, timetableType)
                .compose(networkErrorTransformer);
    }

    /**
     * Same validate-then-send pattern as addPersonCards: a throwing validate stops the request,
     * and its error skips networkErrorTransformer.
     */
    public Observable<ApiCallResult> registration(RegistrationRequest body) {
        return Observable.just(body)
                .doOnNext(RegistrationRequest::validate)
                .flatMap(registrationRequest -> apiService.registration(registrationRequest)
                        .compose(networkErrorTransformer));
    }

    /**
     * The last argument is always 15 here, as in removeTimeTable and saveMedicalForm; callers
     * cannot supply it.
     */
    public Observable<ApiCallResult> removePaidTimeTable(Long id, Long typePerson, Integer ageGroup) {
        return apiService.removePaidTimeTable(id, typePerson, ageGroup, 15)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> removePersonCard(Long id) {
        return apiService.removePersonCard(id)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> removeTimeTable(Long id, Long typePerson) {
        return apiService.removeTimeTable(id, typePerson, 15)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> resendMail(String email, String token, String clientId) {
        return apiService.resendMail(email, token, clientId)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> saveLabelObserveChart(RequestBody body) {
        return apiService.saveLabelObserveChart(body)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> saveLabelObserveChartRate(RequestBody body) {
        return apiService.saveLabelObserveChartRate(body)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> saveMedicalForm(Long id, String timetableType, Long typePerson, Long ageGroup) {
        return apiService.saveMedicalForm(id, timetableType, typePerson, ageGroup, 15)
                .compose(networkErrorTransformer);
    }

    /**
     * Same validate-then-send pattern as addPersonCards. The id is captured from the method
     * argument, not from the body.
     */
    public Observable<ApiCallResult> savePersonCard(Long id, SavePersonCardRequest body) {
        return Observable.just(body)
                .doOnNext(SavePersonCardRequest::validate)
                .flatMap(savePersonCardRequest -> apiService.savePersonCard(id, savePersonCardRequest)
                        .compose(networkErrorTransformer));
    }

    public Observable<ApiCallResult> savePersonPoll(RequestBody body) {
        return apiService.savePersonPoll(body)
                .compose(networkErrorTransformer);
    }

    /**
     * Same validate-then-send pattern as addPersonCards.
     */
    public Observable<ApiCallResult> saveProfileUser(SaveProfileUserRequest body) {
        return Observable.just(body)
                .doOnNext(SaveProfileUserRequest::validate)
                .flatMap(saveProfileUserRequest -> apiService.saveProfileUser(saveProfileUserRequest)
                        .compose(networkErrorTransformer));
    }

    public Observable<ApiCallResult> saveSubscribeRequest(Long recordId, Long lpuId, Long lpuType, String requestDate, String paidType) {
        return apiService.saveSubscribeRequest(recordId, lpuId, lpuType, requestDate, paidType)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> searchLpuRegion(Long lpuId, Long typePerson, Long documentType, String serviceType) {
        return apiService.searchLpuRegion(lpuId, typePerson, documentType, serviceType)
                .compose(networkErrorTransformer);
    }

    /**
     * The path ids come from the body itself, so they always match what is sent. A null body
     * throws NullPointerException here, at call time.
     */
    public Observable<ApiCallResult> sendComplaint(SendComplaintRequest body) {
        return apiService.sendComplaint(body.getPersonId(), body.getDoctorId(), body)
                .compose(networkErrorTransformer);
    }

    /**
     * The final argument is fixed and not exposed to callers; the overload below does the same.
     */
    public Observable<ApiCallResult> sendDoctorFeedback(Long id, Long footer, Integer timetableType, Integer lpuId, String unitId) {
        return apiService.sendDoctorFeedback(id, footer, timetableType, lpuId, unitId, "")
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> sendDoctorFeedback(Long id, Long footer, Integer timetableType, Integer lpuId, String unitId, Long p7, Long p8, Long p9) {
        return apiService.sendDoctorFeedback(id, footer, timetableType, lpuId, unitId, p7, p8, p9, "")
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> sendFeedBack(SendFeedBackRequest body) {
        return apiService.sendFeedBack(body)
                .compose(networkErrorTransformer);
    }

    public Observable<ApiCallResult> setAccessByCode(Long personId, Long code) {
        return apiService.setAccessByCode(personId, code)
                .compose(networkErrorTransformer);
    }

    /**
     * Returns the raw ResponseBase with no transformer, so a failure here reaches the subscriber
     * unmapped.
     */
    public Observable<ResponseBase> setDeviceInactive(String deviceToken) {
        return apiService.setDeviceInactive(deviceToken);
    }

    public Observable<ApiCallResult> setToken(String token) {
        return apiService.setToken(token)
                .compose(networkErrorTransformer);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either one falls back to "paid". Any
     * other value, including whitespace only, is sent unchanged.
     */
    public Observable<ApiCallResult> uslugaComplexList(Long lpuId, String serviceType) {
        String type = TextUtils.isEmpty(serviceType) ? "paid" : serviceType;
        return apiService.uslugaComplexList(lpuId, type)
                .compose(networkErrorTransformer);
    }

}
