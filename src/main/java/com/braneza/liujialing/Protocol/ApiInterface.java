/*
 * Names remote API endpoints as string constants, one per operation, so the rest of the client can
 * refer to a field instead of repeating the literal. Every value but the last is an
 * underscore-joined key: lowercase segments such as com, cmall, a centre name and api, then a
 * mixed-case operation name. The constant name is mostly that key uppercased. The class has no
 * methods or state, so no call order applies and code just reads the fields. These are
 * compile-time constants, so Java copies their text into each class that uses them, and an edited
 * value reaches those classes only when they are recompiled.
 */
package com.braneza.liujialing.Protocol;

/**
 * Only public static final String fields live here. The implicit public constructor yields an
 * object with nothing on it, so the fields are read through the class name.
 */
public class ApiInterface {

    /**
     * Most constants from here on share the com_cmall_newscenter_api_ prefix. Two more with that
     * prefix sit after the membercenter block, so a search by prefix has to cover the whole class.
     */
    public static final String COM_CMALL_NEWSCENTER_API_ORDERRATEAPI = "com_cmall_newscenter_api_OrderRateApi";
    public static final String COM_CMALL_NEWSCENTER_API_ORDERADDRESSAPI = "com_cmall_newscenter_api_OrderAddressApi";
    public static final String COM_CMALL_NEWSCENTER_API_ORDERLISTTRIALAPI = "com_cmall_newscenter_api_OrderListTrialApi";
    public static final String COM_CMALL_NEWSCENTER_API_ORDERLISTPAIDAPI = "com_cmall_newscenter_api_OrderListPaidApi";
    public static final String COM_CMALL_NEWSCENTER_API_SCHEDULELISTAPI = "com_cmall_newscenter_api_ScheduleListApi";
    /**
     * Apart from the column-detail constant and the path at the end, each constant name is exactly
     * its value uppercased. For example, com_cmall_newscenter_api_UserPostActivityTableDetailsApi
     * becomes COM_CMALL_NEWSCENTER_API_USERPOSTACTIVITYTABLEDETAILSAPI.
     */
    public static final String COM_CMALL_NEWSCENTER_API_USERPOSTACTIVITYTABLEDETAILSAPI = "com_cmall_newscenter_api_UserPostActivityTableDetailsApi";
    public static final String COM_CMALL_NEWSCENTER_API_USERPOSTACTIVITYTABLEAPI = "com_cmall_newscenter_api_UserPostActivityTableApi";
    public static final String COM_CMALL_NEWSCENTER_API_USERMODIFYACTIVITYAPI = "com_cmall_newscenter_api_UserModifyActivityApi";
    public static final String COM_CMALL_NEWSCENTER_API_USERPOSTACTIVITYAPI = "com_cmall_newscenter_api_UserPostActivityApi";
    public static final String COM_CMALL_NEWSCENTER_API_USERLISTACTIVITYAPI = "com_cmall_newscenter_api_UserListActivityApi";
    public static final String COM_CMALL_NEWSCENTER_API_USERLISTSCOREAPI = "com_cmall_newscenter_api_UserListScoreApi";
    public static final String COM_CMALL_NEWSCENTER_API_USERLISTFAVAPI = "com_cmall_newscenter_api_UserListFavApi";
    public static final String COM_CMALL_NEWSCENTER_API_USERCHANGEAVATARAPI = "com_cmall_newscenter_api_UserChangeAvatarApi";
    public static final String COM_CMALL_NEWSCENTER_API_USERCHANGEMOBILEAPI = "com_cmall_newscenter_api_UserChangeMobileApi";
    /**
     * Message operations appear here and again further down, where the unread and clear-all keys
     * sit among the share constants, so the order of fields in the class does not group operations
     * reliably.
     */
    public static final String COM_CMALL_NEWSCENTER_API_MESSAGEREPLYAPI = "com_cmall_newscenter_api_MessageReplyApi";
    public static final String COM_CMALL_NEWSCENTER_API_MESSAGEAPPLYAPI = "com_cmall_newscenter_api_MessageApplyApi";
    public static final String COM_CMALL_NEWSCENTER_API_MESSAGESYSTEMAPI = "com_cmall_newscenter_api_MessageSystemApi";
    public static final String COM_CMALL_NEWSCENTER_API_MESSAGEREADALLAPI = "com_cmall_newscenter_api_MessageReadAllApi";
    public static final String COM_CMALL_NEWSCENTER_API_MESSAGEREADAPI = "com_cmall_newscenter_api_MessageReadApi";
    /**
     * The strings spell InforMation with an inner capital M, which the all-uppercase constant name
     * hides. Java string equality is case-sensitive, so copy the value exactly rather than
     * rebuilding it from the constant name.
     */
    public static final String COM_CMALL_NEWSCENTER_API_INFORMATIONUNSTOREAPI = "com_cmall_newscenter_api_InforMationUnStoreApi";
    public static final String COM_CMALL_NEWSCENTER_API_PRODUCTUNFAVAPI = "com_cmall_newscenter_api_ProductUnFavApi";
    public static final String COM_CMALL_NEWSCENTER_API_ACTIVITYUNFAVAPI = "com_cmall_newscenter_api_ActivityUnFavApi";
    public static final String COM_CMALL_NEWSCENTER_API_INFORMATIONSTOREAPI = "com_cmall_newscenter_api_InforMationStoreApi";
    public static final String COM_CMALL_NEWSCENTER_API_PRODUCTFAVAPI = "com_cmall_newscenter_api_ProductFavApi";
    public static final String COM_CMALL_NEWSCENTER_API_ACTIVITYFAVAPI = "com_cmall_newscenter_api_ActivityFavApi";
    public static final String COM_CMALL_NEWSCENTER_API_INFORMATIONSHAREAPI = "com_cmall_newscenter_api_InforMationShareApi";
    public static final String COM_CMALL_NEWSCENTER_API_ACTIVITYSHAREAPI = "com_cmall_newscenter_api_ActivityShareApi";
    public static final String COM_CMALL_NEWSCENTER_API_MESSAGEUNREADAPI = "com_cmall_newscenter_api_MessageUnReadApi";
    public static final String COM_CMALL_NEWSCENTER_API_MESSAGECLEARALLAPI = "com_cmall_newscenter_api_MessageClearAllApi";
    public static final String COM_CMALL_NEWSCENTER_API_COLUMNGETPHOTOALBUMAPI = "com_cmall_newscenter_api_ColumnGetPhotoAlbumApi";
    public static final String COM_CMALL_NEWSCENTER_API_ALBUMGETPHOTOSAPI = "com_cmall_newscenter_api_AlbumGetPhotosApi";
    /**
     * The value reads AddressUpateApi, and the constant name follows the same spelling; the two
     * stay in step only if both are edited together.
     */
    public static final String COM_CMALL_NEWSCENTER_API_ADDRESSUPATEAPI = "com_cmall_newscenter_api_AddressUpateApi";
    public static final String COM_CMALL_NEWSCENTER_API_ADDRESSDELETEAPI = "com_cmall_newscenter_api_AddressDeleteApi";
    public static final String COM_CMALL_NEWSCENTER_API_ADDRESSSELECTAPI = "com_cmall_newscenter_api_AddressSelectApi";
    public static final String COM_CMALL_NEWSCENTER_API_ADDRESSADDAPI = "com_cmall_newscenter_api_AddressAddApi";
    public static final String COM_CMALL_NEWSCENTER_API_ADDRESSLISTAPI = "com_cmall_newscenter_api_AddressListApi";
    public static final String COM_CMALL_NEWSCENTER_API_TRYORDERSERVICEAPI = "com_cmall_newscenter_api_TryOrderServiceApi";
    public static final String COM_CMALL_NEWSCENTER_API_INFORMATIONCOMMENTAPI = "com_cmall_newscenter_api_InforMationCommentApi";
    public static final String COM_CMALL_NEWSCENTER_API_INFORMATIONREPLYCOMMENTSAPI = "com_cmall_newscenter_api_InforMationReplyCommentsApi";
    public static final String COM_CMALL_NEWSCENTER_API_ACTIVITYGETCOMMENTAPI = "com_cmall_newscenter_api_ActivityGetCommentApi";
    public static final String COM_CMALL_NEWSCENTER_API_ACTIVITYREPLYCOMMENTAPI = "com_cmall_newscenter_api_ActivityReplyCommentApi";
    public static final String COM_CMALL_NEWSCENTER_API_INFORMATIONSENDCOMMENTSAPI = "com_cmall_newscenter_api_InforMationSendCommentsApi";
    public static final String COM_CMALL_NEWSCENTER_API_ACTIVITYSENDCOMMENTAPI = "com_cmall_newscenter_api_ActivitySendCommentApi";
    public static final String COM_CMALL_NEWSCENTER_API_INFORMATIONLIKEAPI = "com_cmall_newscenter_api_InforMationLikeApi";
    public static final String COM_CMALL_NEWSCENTER_API_ACTIVITYLIKEAPI = "com_cmall_newscenter_api_ActivityLikeApi";
    public static final String COM_CMALL_NEWSCENTER_API_INFORMATIONFEEDUSERAPI = "com_cmall_newscenter_api_InforMationFeedUserApi";
    public static final String COM_CMALL_NEWSCENTER_API_INFORMATIONFEEDDETAILSAPI = "com_cmall_newscenter_api_InforMationFeedDetailsApi";
    public static final String COM_CMALL_NEWSCENTER_API_SHARECOLUMNAPI = "com_cmall_newscenter_api_ShareColumnApi";
    public static final String COM_CMALL_NEWSCENTER_API_INFORMATIONFEEDAPI = "com_cmall_newscenter_api_InforMationFeedApi";
    public static final String COM_CMALL_NEWSCENTER_API_BRANDPRODUCTINSALEAPI = "com_cmall_newscenter_api_BrandProductInSaleApi";
    public static final String COM_CMALL_NEWSCENTER_API_BRANDPRODUCTONTRYAPI = "com_cmall_newscenter_api_BrandProductOnTryApi";
    public static final String COM_CMALL_NEWSCENTER_API_INFORMATIONCOLUMNAPI = "com_cmall_newscenter_api_InforMationColumnApi";
    public static final String COM_CMALL_NEWSCENTER_API_FENGCAICOLUMNAPI = "com_cmall_newscenter_api_FengCaiColumnApi";
    public static final String COM_CMALL_NEWSCENTER_API_BRANDSTORYCOLUMNAPI = "com_cmall_newscenter_api_BrandStoryColumnApi";
    public static final String COM_CMALL_NEWSCENTER_API_BRANDCATEGORYAPI = "com_cmall_newscenter_api_BrandCategoryApi";
    public static final String COM_CMALL_NEWSCENTER_API_POPULARSEARCHAPI = "com_cmall_newscenter_api_PopularSearchApi";
    public static final String COM_CMALL_NEWSCENTER_API_TOPRANKINGAPI = "com_cmall_newscenter_api_TopRankingApi";
    public static final String COM_CMALL_NEWSCENTER_API_ADVERTISEMENTBANNERAPI = "com_cmall_newscenter_api_AdvertisementBannerApi";
    public static final String COM_CMALL_NEWSCENTER_API_ACTIVITYAPPLYAPI = "com_cmall_newscenter_api_ActivityApplyApi";
    public static final String COM_CMALL_NEWSCENTER_API_COMMUNITYLISTACTIVITYAPI = "com_cmall_newscenter_api_CommunityListActivityApi";
    public static final String COM_CMALL_NEWSCENTER_API_ACTIVITYREGISTERAPI = "com_cmall_newscenter_api_ActivityRegisterApi";
    public static final String COM_CMALL_NEWSCENTER_API_SETTINGSWITCHPUSHAPI = "com_cmall_newscenter_api_SettingSwitchPushApi";
    public static final String COM_CMALL_NEWSCENTER_API_SETTINGCHECKUPDATEAPI = "com_cmall_newscenter_api_SettingCheckUpdateApi";
    /**
     * Unlike its neighbours, this value has no trailing Api on the operation name.
     */
    public static final String COM_CMALL_NEWSCENTER_API_VERSIONAPPMSG = "com_cmall_newscenter_api_VersionAppMsg";
    public static final String COM_CMALL_NEWSCENTER_API_SETTINGUPDATEPUSHAPI = "com_cmall_newscenter_api_SettingUpdatePushApi";
    public static final String COM_CMALL_NEWSCENTER_API_SETTINGFEEDBACKAPI = "com_cmall_newscenter_api_SettingFeedBackApi";
    /**
     * Here the constant name and its string differ: the name says GETCOLUMNDETAILURLAPI but the
     * value ends in MienIntroductionApi, so searching the code for the value will not turn up this
     * name.
     */
    public static final String COM_CMALL_NEWSCENTER_API_GETCOLUMNDETAILURLAPI = "com_cmall_newscenter_api_MienIntroductionApi";
    /**
     * Every value in the membercenter block ends in the bare operation name with no Api suffix, as
     * in com_cmall_membercenter_api_UserLogin.
     */
    public static final String COM_CMALL_MEMBERCENTER_API_FORGETPASSWORD = "com_cmall_membercenter_api_ForgetPassword";
    public static final String COM_CMALL_MEMBERCENTER_API_FORGETVERIFYPASSWORD = "com_cmall_membercenter_api_ForgetVerifyPassword";
    public static final String COM_CMALL_MEMBERCENTER_API_USERREGINSTER = "com_cmall_membercenter_api_UserReginster";
    public static final String COM_CMALL_MEMBERCENTER_API_CHANGEMEMBERINFO = "com_cmall_membercenter_api_ChangeMemberInfo";
    public static final String COM_CMALL_MEMBERCENTER_API_CHANGEPASSWORD = "com_cmall_membercenter_api_ChangePassword";
    public static final String COM_CMALL_MEMBERCENTER_API_GETMEMBERINFO = "com_cmall_membercenter_api_GetMemberInfo";
    public static final String COM_CMALL_MEMBERCENTER_API_USERLOGIN = "com_cmall_membercenter_api_UserLogin";
    /**
     * These two return to the newscenter prefix after the membercenter block, so their position
     * does not group them by centre.
     */
    public static final String COM_CMALL_NEWSCENTER_API_GETDEFAULTADDRESSAPI = "com_cmall_newscenter_api_GetDefaultAddressApi";
    public static final String COM_CMALL_NEWSCENTER_API_GETSECURITYCODEAPI = "com_cmall_newscenter_api_GetSecurityCodeApi";
    /**
     * The only systemcenter key.
     */
    public static final String COM_CMALL_SYSTEMCENTER_API_MSGSEND = "com_cmall_systemcenter_api_MsgSend";
    /**
     * In the familyhas group the operation part starts with either APi or Api, as in
     * APiCreateOrder against ApiOrderList. The uppercase constant names make both look like API,
     * so take the exact case from the value.
     */
    public static final String COM_CMALL_FAMILYHAS_API_APICREATEORDER = "com_cmall_familyhas_api_APiCreateOrder";
    public static final String COM_CMALL_FAMILYHAS_API_APIORDERCONFIRM = "com_cmall_familyhas_api_APiOrderConfirm";
    public static final String COM_CMALL_FAMILYHAS_API_APIFORGETPAYTYPE = "com_cmall_familyhas_api_ApiForGetPayType";
    public static final String COM_CMALL_FAMILYHAS_API_APIADDSKUTOSHOPCART = "com_cmall_familyhas_api_APiAddSkuToShopCart";
    public static final String COM_CMALL_FAMILYHAS_API_APIGETSKUINFO = "com_cmall_familyhas_api_ApiGetSkuInfo";
    public static final String COM_CMALL_FAMILYHAS_API_APIORDERLIST = "com_cmall_familyhas_api_ApiOrderList";
    public static final String COM_CMALL_FAMILYHAS_API_APIORDERNUMBER = "com_cmall_familyhas_api_ApiOrderNumber";
    public static final String COM_CMALL_FAMILYHAS_API_APIORDERDETAILS = "com_cmall_familyhas_api_ApiOrderDetails";
    public static final String COM_CMALL_FAMILYHAS_API_APICANCELORDERFORFAMILY = "com_cmall_familyhas_api_ApiCancelOrderForFamily";
    public static final String COM_CMALL_FAMILYHAS_API_APICONFIRMRECEIVEFORFAMILY = "com_cmall_familyhas_api_ApiConfirmReceiveForFamily";
    /**
     * This is the only value shaped as a slash-led path rather than an underscore-joined key, and
     * it carries no centre prefix.
     */
    public static final String ACTIVITY_INFO = "/activity/info";
}
