package com.pelvino.api;

import java.io.File;

/**
 * The calls of the company's backend. Each posts its params to its server's URL plus the call's
 * name. The boolean of the three-argument calls asks for a fresh answer; every call asks the
 * server.
 */
public class OpenApi {

    private static void app(String name, ApiInputParams p, IApiCallback cb) {
        ApiRequest.send(ApiUrl.BASE_SERVER_URL + name, p, null, cb);
    }

    private static void common(String name, ApiInputParams p, IApiCallback cb) {
        ApiRequest.send(ApiUrl.COMMON_SERVER_URL + name, p, null, cb);
    }

    private static void upload(String name, ApiInputParams p, File[] files, IApiCallback cb) {
        ApiRequest.send(ApiUrl.UPLOAD_SERVER_URL + name, p, files, cb);
    }

    public static void setServerUrl(String appCommonUrl, String appUrl, String downloadUrl, String uploadUrl) {
        ApiUrl.COMMON_SERVER_URL = appCommonUrl;
        ApiUrl.BASE_SERVER_URL = appUrl;
        ApiUrl.FILE_DOWNLOAD_SERVER_URL = downloadUrl;
        ApiUrl.UPLOAD_SERVER_URL = uploadUrl;
    }

    /** The company of the number `id`, with its server URLs; asked of the first server. */
    public static void getAppInfo(ApiInputParams p, boolean refresh, IApiCallback cb) {
        ApiRequest.send(ApiUrl.APP_INFO_URL + "getAppInfo", p, null, cb);
    }

    /** Logs a broker in: `CId`, `An` (account), `P` (saved password); answers the SyBroker. */
    public static void login(ApiInputParams p, IApiCallback cb) {
        app("login", p, cb);
    }

    public static void WelComeAd(ApiInputParams p, IApiCallback cb) {
        common("WelComeAd", p, cb);
    }

    public static void getAppUpgrade(ApiInputParams p, IApiCallback cb) {
        common("getAppUpgrade", p, cb);
    }

    /** Changes the logged-in broker's password: `OldP`, `NewP` (MD5). */
    public static void editPassword(ApiInputParams p, IApiCallback cb) {
        app("editPassword", p, cb);
    }

    /** Follow-ups page `Cp`, filtered by Fie/Ord/Follower/Keyword/sTime/eTime/CustomerTel/DepartmentId. */
    public static void getFollowList(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("getFollowList", p, cb);
    }

    /** The logged-in broker's own follow-ups, as releases; the same params as getFollowList. */
    public static void getMyFollowList(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("getMyFollowList", p, cb);
    }

    /** One follow-up by `Id`. */
    public static void getFollowInfo(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("getFollowInfo", p, cb);
    }

    /** The departments the logged-in broker may see. */
    public static void GetPermissionDepartmentList(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("GetPermissionDepartmentList", p, cb);
    }

    /** Listings page `Cp`: `Kw` in title or name, `my` only the broker's own. */
    public static void GetFangYuanList(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("GetFangYuanList", p, cb);
    }

    /** Records of the listing `Id` of `Type` 1 log, 2 survey, 3 viewing, page `Cp`. */
    public static void GetFangYuanLogList(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("GetFangYuanLogList", p, cb);
    }

    /** Stores a listing: `Type`, `Title`, `Area`, `Price`, `Name`, `Tel`. */
    public static void AddFangYuan(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("AddFangYuan", p, cb);
    }

    /** The listing `Id` as a demand with its ownership records. */
    public static void GetDemandDetail(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("GetDemandDetail", p, cb);
    }

    /** Floor plans of the company's projects, page `Cp`. */
    public static void GetFloorPlanList(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("GetFloorPlanList", p, cb);
    }

    /** The logged-in broker's deals, page `Cp`. */
    public static void GetDealList(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("GetDealList", p, cb);
    }

    /** The deal `Id` as an application form loads it. */
    public static void GetApplyDeal(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("GetApplyDeal", p, cb);
    }

    /** Stores an application of `Type` against the deal `Id`, with its fields and attachments. */
    public static void AddApply(ApiInputParams p, File[] files, IApiCallback cb) {
        upload("AddApply", p, files, cb);
    }

    /** Rooms of the project `ProjectId` (`onSale` only those on sale), page `Cp`. */
    public static void GetRoomList(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("GetRoomList", p, cb);
    }

    /** The company's projects, page `Cp`. */
    public static void GetProjectList(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("GetProjectList", p, cb);
    }

    /** The company's brokers, page `Cp`. */
    public static void GetProjectBrokerList(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("GetProjectBrokerList", p, cb);
    }

    /** The rotation of the project `Pid`, in order. */
    public static void GetWorkShiftList(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("GetWorkShiftList", p, cb);
    }

    /** Adds the member `Mid` with role `Role` to the rotation of project `Pid` for month `Ntime`. */
    public static void AddWorkShiftMan(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("AddWorkShiftMan", p, cb);
    }

    /** Places the broker `InId` before (`Du` 0) or after (1) the rotation member `ExId`. */
    public static void ChangeWorkShiftManSoft(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("ChangeWorkShiftManSoft", p, cb);
    }

    /** The project `Id` with its commission rules. */
    public static void GetNewHouseInfo(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("GetNewHouseInfo", p, cb);
    }

    /** The trading record of the recommendation `Id`. */
    public static void GetEditTrading(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("GetEditTrading", p, cb);
    }

    /** Stores the subscription `rc` (JSON) of the record `Jid` (new) or `Did` (edited). */
    public static void SyAddAppointment(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("SyAddAppointment", p, cb);
    }

    /** Stores the photos (`Token`, `Mark`, `Dir`) and answers their ids in order. */
    public static void uploadRelatedPhoto(ApiInputParams p, File[] files, IApiCallback cb) {
        upload("uploadRelatedPhoto", p, files, cb);
    }

    /** The logged-in broker's recommendations, page `Cp`. */
    public static void GetMyRecommendList(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("GetMyRecommendList", p, cb);
    }

    /** Customers page `Cp` (`My` 0 the subordinates', 1 own), by `Na`, `Te`, broker `bn`, update dates `sut`-`eut`, order `Sf`. */
    public static void getCustomerList(ApiInputParams p, boolean showLoading, IApiCallback cb) {
        app("getCustomerList", p, cb);
    }

    /** The customer `Id`. */
    public static void GetCustomerDetail(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("GetCustomerDetail", p, cb);
    }

    /** Adds (no `Id`) or updates a customer: `Name`, `Tel`, `Pna`, `Remark`. */
    public static void SaveCustomer(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("SaveCustomer", p, cb);
    }

    /** The recommendation `Id`. */
    public static void getNewHouseDemandInfo(ApiInputParams p, boolean isShowLoading, IApiCallback cb) {
        app("getNewHouseDemandInfo", p, cb);
    }

    /** The logged-in broker's subordinates, page `Cp`. */
    public static void GetXiaShuList(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("GetXiaShuList", p, cb);
    }

    /** The subordinates' recommendations, page `Cp`. */
    public static void GetXiaShuTuiJianList(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("GetXiaShuTuiJianList", p, cb);
    }

    /** The deals the subordinates handle, page `Cp`. */
    public static void GetXiaShuBanLiList(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("GetXiaShuBanLiList", p, cb);
    }

    /** Writes a follow-up (`Ty` 1) or viewing (`Ty` 2) record `Cn` on the recommendation `Rid`. */
    public static void AddFollow(ApiInputParams p, IApiCallback cb) {
        app("AddFollow", p, cb);
    }

    /**
     * Call records page `Cp`: `qg` only purchase demands, `xs` the subordinates', by dictionary keys
     * `mc`/`wt`/`ifs`, call dates `sct`-`ect`, visit dates `sft`-`eft`, project text `c`, name or
     * phone `na`, project `pj`.
     */
    public static void getNHSalesCallList(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("getNHSalesCallList", p, cb);
    }

    /** Stores a new call record. */
    public static void AddNHSalesCallJson(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("AddNHSalesCallJson", p, cb);
    }

    /** Changes the call record `Id`. */
    public static void EditNHSalesCall(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("EditNHSalesCall", p, cb);
    }

    /** The call record `Id`. */
    public static void GetNHSalesCallDetail(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("GetNHSalesCallDetail", p, cb);
    }

    /** The subordinates' purchase demands page `Cp`, by project `c`, name or phone `slna`, dates `bst`-`sbt`. */
    public static void GetNewHouseSalesDemandList(ApiInputParams p, boolean isLoadMore, IApiCallback cb) {
        app("GetNewHouseSalesDemandList", p, cb);
    }

    /** The project `pj`'s call and visit counters for today, this week and this month. */
    public static void GetProjectDataIncrement(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("GetProjectDataIncrement", p, cb);
    }

    /** The project `pj`'s deal counters for today, this week and this month. */
    public static void GetDealIncrement(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("GetDealIncrement", p, cb);
    }

    /** The project `pj`'s top three brokers by count, over `dateType` (1 day, 2 week, 3 month) and `propertyType`. */
    public static void GetAppointmentRanking(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("GetAppointmentRanking", p, cb);
    }

    /** The project `pj`'s top three brokers by amount, with the same params as GetAppointmentRanking. */
    public static void GetHouseOrderYJRanking(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("GetHouseOrderYJRanking", p, cb);
    }

    /** The project `pj`'s daily counts over the last 30 days: `type` 1 calls, 2 visits, 3-14 deals by product and stage. */
    public static void GetNearly30DaysStatistical(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("GetNearly30DaysStatistical", p, cb);
    }

    /** The department `depId`'s figures between `stime` and `etime`. */
    public static void GetStatisticalStatement(ApiInputParams p, boolean showLoading, IApiCallback cb) {
        app("GetStatisticalStatement", p, cb);
    }

    /** What colleagues did with the logged-in broker's follow-ups, page `Cp`. */
    public static void GetRelatedMeList(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("GetRelatedMeList", p, cb);
    }

    /** The logged-in broker's attendance, page `Cp`. */
    public static void GetKaoQinList(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("GetKaoQinList", p, cb);
    }

    /** The logged-in broker's points, page `Cp`. */
    public static void GetMyIntegralList(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("GetMyIntegralList", p, cb);
    }

    /** The company's brokers, page `Cp`. */
    public static void GetContactsBook(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("GetContactsBook", p, cb);
    }

    /** The commissions of the logged-in broker's deals, page `Cp`. */
    public static void GetYongJinList(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("GetYongJinList", p, cb);
    }

    /** The logged-in broker's monthly performance, page `Cp`. */
    public static void GetJiXiaoList(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("GetJiXiaoList", p, cb);
    }

    /** The logged-in broker's deals, page `Cp`. */
    public static void GetMyTurnoverList(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("GetMyTurnoverList", p, cb);
    }

    /** The logged-in broker's signed contract. */
    public static void GetMyRegisterContract(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("GetMyRegisterContract", p, cb);
    }

    /** The logged-in broker's verified identity. */
    public static void GetMyInfoApproveList(ApiInputParams p, IApiCallback cb) {
        app("GetMyInfoApproveList", p, cb);
    }

    /** The company's registration switches. */
    public static void getVerification(ApiInputParams p, IApiCallback cb) {
        app("getVerification", p, cb);
    }

    /** Fetches the captcha image at the URL into ApiRequest.data. */
    public static void getSmeCodeImg(ApiInputParams p, String url, boolean refresh, IApiCallback cb) {
        ApiRequest.fetch(url, p, cb);
    }

    /** Drops the image kept from the last fetch. */
    public static void delImageCache(String url) {
        ApiRequest.data = null;
    }

    /** Sends an SMS code to `phone`, once `vcode` matches the captcha. */
    public static void getSendSmsVerfiyCode(ApiInputParams p, IApiCallback cb) {
        app("getSendSmsVerfiyCode", p, cb);
    }

    /** The user agreement (HTML). */
    public static void GetRegisterNoticeAgreement(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("GetRegisterNoticeAgreement", p, cb);
    }

    /** The industries: key to name. */
    public static void GetRegisterIndustry(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("GetRegisterIndustry", p, cb);
    }

    /** The contract terms (HTML) for the account `an`. */
    public static void GetRegisterTiaoKuanAgreement(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("GetRegisterTiaoKuanAgreement", p, cb);
    }

    /** Makes the contract PDF of `an`, signed with the uploaded picture `tyid`. */
    public static void AppRegisterSignerTkPdf(ApiInputParams p, boolean refresh, IApiCallback cb) {
        app("AppRegisterSignerTkPdf", p, cb);
    }

    /** Stores a picture (`Dir`) and answers its id. */
    public static void AppUploadRelatedPhoto(ApiInputParams p, File file, IApiCallback cb) {
        upload("AppUploadRelatedPhoto", p, new File[]{file}, cb);
    }

    /** Joins the company as a new broker. */
    public static void getJoinCompany(ApiInputParams p, IApiCallback cb) {
        app("getJoinCompany", p, cb);
    }
}
