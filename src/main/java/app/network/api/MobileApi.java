/*
 * Declares the mobile backend's HTTP endpoints as a Retrofit service interface. Retrofit builds
 * the implementation at runtime, and each method turns its arguments into one request. It returns
 * a Call that yields the response body, converted to the declared type by whichever converter the
 * Retrofit instance was built with. Most calls take a header map plus a request object sent as the
 * body. Eight POST calls and the three GET calls take no header map, and one POST takes its whole
 * URL as an argument and sends no body object. The interface holds no state, so any order between
 * calls is left to the code that uses it.
 */
package app.network.api;

import com.mobile.tgc.Dto.Request.addbeneficiary_dto;
import com.mobile.tgc.Dto.Request.aeps_ledger_req;
import com.mobile.tgc.Dto.Request.aeps_transaction_req;
import com.mobile.tgc.Dto.Request.bc_otp_dto;
import com.mobile.tgc.Dto.Request.bc_register_instant;
import com.mobile.tgc.Dto.Request.bcreg_req_dto;
import com.mobile.tgc.Dto.Request.bill_fetch_req;
import com.mobile.tgc.Dto.Request.bill_payment_req;
import com.mobile.tgc.Dto.Request.delete_benef_dto;
import com.mobile.tgc.Dto.Request.electricity_billPay_req;
import com.mobile.tgc.Dto.Request.fastag_req;
import com.mobile.tgc.Dto.Request.getBillPayment_req_dto;
import com.mobile.tgc.Dto.Request.getStates_req_dto;
import com.mobile.tgc.Dto.Request.get_Verif_otp_req;
import com.mobile.tgc.Dto.Request.get_dmtslabmarginlist_dto;
import com.mobile.tgc.Dto.Request.get_dthconn_dto;
import com.mobile.tgc.Dto.Request.get_dthplan_dto;
import com.mobile.tgc.Dto.Request.get_infodth_dto;
import com.mobile.tgc.Dto.Request.get_mobileVerif_otp_req;
import com.mobile.tgc.Dto.Request.get_offer_dto;
import com.mobile.tgc.Dto.Request.get_opreq;
import com.mobile.tgc.Dto.Request.get_paniddetails_dto;
import com.mobile.tgc.Dto.Request.get_payoutSlabmarginlist_dto;
import com.mobile.tgc.Dto.Request.get_plan_dto;
import com.mobile.tgc.Dto.Request.get_profitreport_dto;
import com.mobile.tgc.Dto.Request.get_utype_dto;
import com.mobile.tgc.Dto.Request.getadddispute_dto;
import com.mobile.tgc.Dto.Request.getaddreq_dto;
import com.mobile.tgc.Dto.Request.getaddslab_dto;
import com.mobile.tgc.Dto.Request.getadduser_dto;
import com.mobile.tgc.Dto.Request.getbal_dto;
import com.mobile.tgc.Dto.Request.getchildledgerrep_dto;
import com.mobile.tgc.Dto.Request.getchildlist_dto;
import com.mobile.tgc.Dto.Request.getchildrecrep_dto;
import com.mobile.tgc.Dto.Request.getdenommarginlist_dto;
import com.mobile.tgc.Dto.Request.getdisputelist_dto;
import com.mobile.tgc.Dto.Request.getdistrict_req_dto;
import com.mobile.tgc.Dto.Request.getforgetpass_dto;
import com.mobile.tgc.Dto.Request.getforgetpassotp_dto;
import com.mobile.tgc.Dto.Request.getfundrcvhistory_dto;
import com.mobile.tgc.Dto.Request.getfundtransfer_dto;
import com.mobile.tgc.Dto.Request.getfundtransferhistory_dto;
import com.mobile.tgc.Dto.Request.getledgerrep_dto;
import com.mobile.tgc.Dto.Request.getmarginrate_dto;
import com.mobile.tgc.Dto.Request.getmobilerecharge_dto;
import com.mobile.tgc.Dto.Request.getmoboperator_dto;
import com.mobile.tgc.Dto.Request.getnotification_dto;
import com.mobile.tgc.Dto.Request.getpaymentreq_dto;
import com.mobile.tgc.Dto.Request.getprofiledet_dto;
import com.mobile.tgc.Dto.Request.getrcvpaymentreq_dto;
import com.mobile.tgc.Dto.Request.getrechargereport_dto;
import com.mobile.tgc.Dto.Request.getslablist_dto;
import com.mobile.tgc.Dto.Request.getslabmarginlist_dto;
import com.mobile.tgc.Dto.Request.getupdate_denom_slabmargin_dto;
import com.mobile.tgc.Dto.Request.getupdatebank_dto;
import com.mobile.tgc.Dto.Request.getupdatechildprofile_dto;
import com.mobile.tgc.Dto.Request.getupdatemob_dto;
import com.mobile.tgc.Dto.Request.getupdatemobotp_dto;
import com.mobile.tgc.Dto.Request.getupdatepass_dto;
import com.mobile.tgc.Dto.Request.getupdateprofile_dto;
import com.mobile.tgc.Dto.Request.getupdateslab_dto;
import com.mobile.tgc.Dto.Request.getupdateslabmarginPayout_dto;
import com.mobile.tgc.Dto.Request.getupdateslabmargin_dto;
import com.mobile.tgc.Dto.Request.getupdateslabmargindmt_dto;
import com.mobile.tgc.Dto.Request.getupdateslabstatus_dto;
import com.mobile.tgc.Dto.Request.getupdateuserstatus_dto;
import com.mobile.tgc.Dto.Request.getupitoken_dto;
import com.mobile.tgc.Dto.Request.getuploadkyc_dto;
import com.mobile.tgc.Dto.Request.getuserpassword_dto;
import com.mobile.tgc.Dto.Request.insurance_billPay_req;
import com.mobile.tgc.Dto.Request.loan_billPay_req;
import com.mobile.tgc.Dto.Request.login_dto;
import com.mobile.tgc.Dto.Request.loginotp_dto;
import com.mobile.tgc.Dto.Request.panActivation_req;
import com.mobile.tgc.Dto.Request.panCard_req;
import com.mobile.tgc.Dto.Request.payForId_dto;
import com.mobile.tgc.Dto.Request.paymenttransfer_dto;
import com.mobile.tgc.Dto.Request.payout_AccountDetails_req_dto;
import com.mobile.tgc.Dto.Request.payout_dto;
import com.mobile.tgc.Dto.Request.pin_forgot_dto;
import com.mobile.tgc.Dto.Request.pin_otp_dto;
import com.mobile.tgc.Dto.Request.remitterDetails_dto;
import com.mobile.tgc.Dto.Request.remitter_otp_dto;
import com.mobile.tgc.Dto.Request.remittter_reg_dto;
import com.mobile.tgc.Dto.Request.signup_dto;
import com.mobile.tgc.Dto.Request.transactionhistory_dto;
import com.mobile.tgc.Dto.Request.verifybeneficiary_dto;
import com.mobile.tgc.Dto.Request.wallet_transfer_Request;
import com.mobile.tgc.Dto.Response.account_payout_res;
import com.mobile.tgc.Dto.Response.add_benefres_dto;
import com.mobile.tgc.Dto.Response.adlist_res;
import com.mobile.tgc.Dto.Response.aeps_ledger_res;
import com.mobile.tgc.Dto.Response.aeps_transaction_res;
import com.mobile.tgc.Dto.Response.bc_otp_res;
import com.mobile.tgc.Dto.Response.bc_regInstant_res;
import com.mobile.tgc.Dto.Response.bcreg_res_dto;
import com.mobile.tgc.Dto.Response.billPayment_res;
import com.mobile.tgc.Dto.Response.delete_benefres_dto;
import com.mobile.tgc.Dto.Response.dthinfo_res;
import com.mobile.tgc.Dto.Response.getStates_res_dto;
import com.mobile.tgc.Dto.Response.get_billFetch_res;
import com.mobile.tgc.Dto.Response.get_denomupdateslabmarginres_dto;
import com.mobile.tgc.Dto.Response.get_dmtslabmarginlistres_dto;
import com.mobile.tgc.Dto.Response.get_dthconn_res_dto;
import com.mobile.tgc.Dto.Response.get_dthplan_res_dto;
import com.mobile.tgc.Dto.Response.get_mobile_verify_res;
import com.mobile.tgc.Dto.Response.get_otp_verify_res;
import com.mobile.tgc.Dto.Response.get_payout_marginlistres_dto;
import com.mobile.tgc.Dto.Response.get_plan_res_dto;
import com.mobile.tgc.Dto.Response.get_planid_res;
import com.mobile.tgc.Dto.Response.get_profitreportres_dto;
import com.mobile.tgc.Dto.Response.get_utype_res_dto;
import com.mobile.tgc.Dto.Response.getadddisputeres_dto;
import com.mobile.tgc.Dto.Response.getaddreqres_dto;
import com.mobile.tgc.Dto.Response.getaddslabres_dto;
import com.mobile.tgc.Dto.Response.getadduserres_dto;
import com.mobile.tgc.Dto.Response.getbaldemo_dto;
import com.mobile.tgc.Dto.Response.getbalres_dto;
import com.mobile.tgc.Dto.Response.getchildledgerrepres_dto;
import com.mobile.tgc.Dto.Response.getchildlistres_dto;
import com.mobile.tgc.Dto.Response.getchildrecrepres_dto;
import com.mobile.tgc.Dto.Response.getdenommarginlistres_dto;
import com.mobile.tgc.Dto.Response.getdisputelistres_dto;
import com.mobile.tgc.Dto.Response.getdistrict_res_dto;
import com.mobile.tgc.Dto.Response.getforgetpassotpres_dto;
import com.mobile.tgc.Dto.Response.getforgetpassres_dto;
import com.mobile.tgc.Dto.Response.getforgetpin_res;
import com.mobile.tgc.Dto.Response.getforgetpin_res_dto;
import com.mobile.tgc.Dto.Response.getfundrcvhistoryres_dto;
import com.mobile.tgc.Dto.Response.getfundtransferhistoryres_dto;
import com.mobile.tgc.Dto.Response.getfundtransferres_dto;
import com.mobile.tgc.Dto.Response.getledgerrepres_dto;
import com.mobile.tgc.Dto.Response.getmarginrateres_dto;
import com.mobile.tgc.Dto.Response.getmobilerechargeres_dto;
import com.mobile.tgc.Dto.Response.getmoboperatorres_dto;
import com.mobile.tgc.Dto.Response.getnotificationres_dto;
import com.mobile.tgc.Dto.Response.getpaymentreqres_dto;
import com.mobile.tgc.Dto.Response.getpayoutres_dto;
import com.mobile.tgc.Dto.Response.getprofiledetres_dto;
import com.mobile.tgc.Dto.Response.getrcvpaymentreqres_dto;
import com.mobile.tgc.Dto.Response.getrechargereportres_dto;
import com.mobile.tgc.Dto.Response.getslablistres_dto;
import com.mobile.tgc.Dto.Response.getslabmarginlistres_dto;
import com.mobile.tgc.Dto.Response.getupdatebankres_dto;
import com.mobile.tgc.Dto.Response.getupdatechildprofileres_dto;
import com.mobile.tgc.Dto.Response.getupdatemobotpres_dto;
import com.mobile.tgc.Dto.Response.getupdatemobres_dto;
import com.mobile.tgc.Dto.Response.getupdatepassres_dto;
import com.mobile.tgc.Dto.Response.getupdateprofileres_dto;
import com.mobile.tgc.Dto.Response.getupdateslabmarginres_dto;
import com.mobile.tgc.Dto.Response.getupdateslabmarginres_payout_dto;
import com.mobile.tgc.Dto.Response.getupdateslabmarginresdmt_dto;
import com.mobile.tgc.Dto.Response.getupdateslabres_dto;
import com.mobile.tgc.Dto.Response.getupdateslabstatusres_dto;
import com.mobile.tgc.Dto.Response.getupdateuserstatusres_dto;
import com.mobile.tgc.Dto.Response.getuploadkycres_dto;
import com.mobile.tgc.Dto.Response.getuserpasswordres_dto;
import com.mobile.tgc.Dto.Response.loginres_dto;
import com.mobile.tgc.Dto.Response.offer_res;
import com.mobile.tgc.Dto.Response.panres_dto;
import com.mobile.tgc.Dto.Response.payForIdres_dto;
import com.mobile.tgc.Dto.Response.paymnet_transferres_dto;
import com.mobile.tgc.Dto.Response.remitterOtpres_dto;
import com.mobile.tgc.Dto.Response.remitter_detailsres_dto;
import com.mobile.tgc.Dto.Response.remitter_regres_dto;
import com.mobile.tgc.Dto.Response.signupres_dto;
import com.mobile.tgc.Dto.Response.statecity_dto;
import com.mobile.tgc.Dto.Response.transaction_historyres_dto;
import com.mobile.tgc.Dto.Response.upires_dto;
import com.mobile.tgc.Dto.Response.upitokenres_dto;
import com.mobile.tgc.Dto.Response.verify_benefres_dto;
import com.mobile.tgc.Dto.Response.wallet_transfer_Response;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit reads each method's annotations when that method is first invoked, unless the builder
 * validates eagerly, so a malformed declaration only surfaces as an exception on first use. Each
 * returned Call runs once: execute() blocks the calling thread and enqueue() delivers the result
 * on a callback. clone() gives a fresh Call for a repeat attempt.
 */
public interface MobileApi {

    /**
     * The path starts with a slash, so Retrofit resolves it from the root of the base URL's host
     * and drops any path the base URL carries. For example, with a base path of /api/ the request
     * goes to /mobile/SignupUser, not /api/mobile/SignupUser. No header map is taken, so only
     * headers added elsewhere on the client are sent.
     */
    @POST("/mobile/SignupUser")
    Call<signupres_dto> signupUser(@Body signup_dto request);

    /**
     * Unlike most paths here, this one has no leading slash, so Retrofit appends it to the base
     * URL's path. With a base path of /api/ it becomes /api/mobile/billpayment/LoanRepayment,
     * while the slash-prefixed paths ignore /api/. The two forms only agree when the base URL path
     * is the root. The response type is the same one used by the recharge and other bill-payment
     * calls.
     */
    @POST("mobile/billpayment/LoanRepayment")
    Call<getmobilerechargeres_dto> payLoanRepayment(
            @HeaderMap Map<String, String> auth,
            @Body loan_billPay_req request
    );
    /**
     * Retrofit adds each map entry as a request header. A null map, or a null key or value inside
     * it, makes Retrofit throw IllegalArgumentException while building the request, before
     * anything is sent.
     */
    @POST("/mobile/FundTransfer")
    Call<getfundtransferres_dto> transferFunds(
            @HeaderMap Map<String, String> auth,
            @Body getfundtransfer_dto request
    );

    /**
     * This is the update half of the DMT margin pair; listDmtSlabMargins below reads the same data
     * through its own request and response types.
     */
    @POST("/mobile/UpdateDmtSlabMargin")
    Call<getupdateslabmarginresdmt_dto> updateDmtSlabMargin(
            @HeaderMap Map<String, String> auth,
            @Body getupdateslabmargindmt_dto request
    );

    @POST("/mobile/DmtSlabMarginList")
    Call<get_dmtslabmarginlistres_dto> listDmtSlabMargins(
            @HeaderMap Map<String, String> auth,
            @Body get_dmtslabmarginlist_dto request
    );

    /**
     * This is a general plan lookup under /mobile/other/, distinct from getDthPlans, which has its
     * own path and types.
     */
    @POST("/mobile/other/GetPlan")
    Call<get_plan_res_dto> getPlan(
            @HeaderMap Map<String, String> auth,
            @Body get_plan_dto request
    );

    /**
     * With Retrofit, a non-2xx HTTP status still arrives as a Response rather than a failure
     * callback. In that case body() is null and the server's reply is in errorBody(), so callers
     * must check isSuccessful() before reading the transfer result.
     */
    @POST("/mobile/dmt/PaymentTransfer")
    Call<paymnet_transferres_dto> sendDmtPayment(
            @HeaderMap Map<String, String> auth,
            @Body paymenttransfer_dto request
    );

    /**
     * The sender registration endpoint has a separate OTP request call,
     * requestRemitterRegisterOtp, with its own request and response types.
     */
    @POST("/mobile/dmt/SenderRegister")
    Call<remitter_regres_dto> registerRemitter(
            @HeaderMap Map<String, String> auth,
            @Body remittter_reg_dto request
    );

    /**
     * The response type is shared with getMobileRechargeOperators, but the request type and path
     * differ.
     */
    @POST("/mobile/other/OperatorCheck")
    Call<getmoboperatorres_dto> checkOperator(
            @HeaderMap Map<String, String> auth,
            @Body get_opreq request
    );

    /**
     * No header map is taken, so this call can be built without any caller-supplied headers.
     */
    @POST("/mobile/ForgotPasswordOtp")
    Call<getforgetpassotpres_dto> requestForgotPasswordOtp(
            @Body getforgetpassotp_dto request
    );

    @POST("/mobile/AddDispute")
    Call<getadddisputeres_dto> addDispute(
            @HeaderMap Map<String, String> auth,
            @Body getadddispute_dto request
    );

    /**
     * Margin updates are split by kind: this one, the DMT, payout and denomination variants each
     * post to their own path with their own request and response types. Choosing the wrong method
     * sends the data to a different endpoint.
     */
    @POST("/mobile/UpdateSlabMargin")
    Call<getupdateslabmarginres_dto> updateSlabMargin(
            @HeaderMap Map<String, String> auth,
            @Body getupdateslabmargin_dto request
    );

    /**
     * The path has no leading slash, so it is resolved under the base URL's path. Its response
     * type is getforgetpin_res, which is not the getforgetpin_res_dto returned by updatePinOtp.
     */
    @POST("mobile/UpdatePinByOtp")
    Call<getforgetpin_res> resetPinByOtp(
            @HeaderMap Map<String, String> auth,
            @Body pin_forgot_dto request
    );

    @POST("/mobile/UpdateMobileOtp")
    Call<getupdatemobotpres_dto> updateMobileOtp(
            @HeaderMap Map<String, String> auth,
            @Body getupdatemobotp_dto request
    );

    /**
     * Reports the caller's own recharges; getChildRechargeReport posts to a separate path with its
     * own types.
     */
    @POST("/mobile/RechargeReport")
    Call<getrechargereportres_dto> getRechargeReport(
            @HeaderMap Map<String, String> auth,
            @Body getrechargereport_dto request
    );

    @POST("/mobile/dmt/GetSenderInfo")
    Call<remitter_detailsres_dto> getRemitterDetails(
            @HeaderMap Map<String, String> auth,
            @Body remitterDetails_dto request
    );

    /**
     * Received funds and sent funds are reported by separate endpoints; getFundTransferHistory
     * posts to its own path.
     */
    @POST("/mobile/FundReceiveHistory")
    Call<getfundrcvhistoryres_dto> getFundReceiveHistory(
            @HeaderMap Map<String, String> auth,
            @Body getfundrcvhistory_dto request
    );

    /**
     * Shares the /mobile/aeps/ prefix with getDistrictsByState, which takes its own request type.
     */
    @POST("/mobile/aeps/GetStates")
    Call<getStates_res_dto> getStates(
            @HeaderMap Map<String, String> auth,
            @Body getStates_req_dto request
    );

    /**
     * Beneficiary registration, verification and deletion each have their own path and type pair
     * under /mobile/dmt/.
     */
    @POST("/mobile/dmt/DeleteBeneficiary")
    Call<delete_benefres_dto> deleteBeneficiary(
            @HeaderMap Map<String, String> auth,
            @Body delete_benef_dto request
    );

    @POST("/mobile/GetBalance")
    Call<getbalres_dto> getBalance(
            @HeaderMap Map<String, String> auth,
            @Body getbal_dto request
    );

    /**
     * registerInstantBc posts to a separate instant-registration path with different request and
     * response types.
     */
    @POST("/mobile/aeps/BcRegistration")
    Call<bcreg_res_dto> registerBc(
            @HeaderMap Map<String, String> auth,
            @Body bcreg_req_dto request
    );

    /**
     * The path starts with a slash, although the loan, fastag and insurance calls in the same
     * /mobile/billpayment/ group do not. The group's paths therefore resolve differently whenever
     * the base URL has a path.
     */
    @POST("/mobile/billpayment/PancardCoupon")
    Call<getmobilerechargeres_dto> purchasePancardCoupon(
            @HeaderMap Map<String, String> auth,
            @Body panCard_req request
    );

    @POST("/mobile/UploadKyc")
    Call<getuploadkycres_dto> uploadKyc(
            @HeaderMap Map<String, String> auth,
            @Body getuploadkyc_dto request
    );

    /**
     * Changes only a slab's status; addSlab, updateSlab and listSlabs cover the rest of the slab
     * endpoints.
     */
    @POST("/mobile/UpdateSlabStatus")
    Call<getupdateslabstatusres_dto> updateSlabStatus(
            @HeaderMap Map<String, String> auth,
            @Body getupdateslabstatus_dto request
    );

    @POST("/mobile/GenerateUserPassword")
    Call<getuserpasswordres_dto> generateUserPassword(
            @HeaderMap Map<String, String> auth,
            @Body getuserpassword_dto request
    );

    @POST("/mobile/connection/DTHConnection")
    Call<get_dthconn_res_dto> connectDth(
            @HeaderMap Map<String, String> auth,
            @Body get_dthconn_dto request
    );

    /**
     * This is another relative path, resolved under the base URL's path like payLoanRepayment.
     */
    @POST("mobile/billpayment/Fastag")
    Call<getmobilerechargeres_dto> payFastag(
            @HeaderMap Map<String, String> auth,
            @Body fastag_req request
    );

    @POST("/mobile/dmt/GetSenderRegisterOtp")
    Call<remitterOtpres_dto> requestRemitterRegisterOtp(
            @HeaderMap Map<String, String> auth,
            @Body remitter_otp_dto request
    );

    @POST("/mobile/UpiTokenRequest")
    Call<upitokenres_dto> requestUpiToken(
            @HeaderMap Map<String, String> auth,
            @Body getupitoken_dto request
    );

    @POST("/mobile/UpdateUserStatus")
    Call<getupdateuserstatusres_dto> updateUserStatus(
            @HeaderMap Map<String, String> auth,
            @Body getupdateuserstatus_dto request
    );
    /**
     * Takes no header map, unlike the other child-account endpoints next to it.
     */
    @POST("/mobile/GetChildTypes")
    Call<get_utype_res_dto> getChildTypes(
            @Body get_utype_dto request
    );

    @POST("/mobile/ChildRechargeReport")
    Call<getchildrecrepres_dto> getChildRechargeReport(
            @HeaderMap Map<String, String> auth,
            @Body getchildrecrep_dto request
    );
    @POST("/mobile/AddUser")
    Call<getadduserres_dto> addUser(
            @HeaderMap Map<String, String> auth,
            @Body getadduser_dto request
    );

    @POST("/mobile/UpdateMobileNumber")
    Call<getupdatemobres_dto> updateMobileNumber(
            @HeaderMap Map<String, String> auth,
            @Body getupdatemob_dto request
    );
    @POST("/mobile/UpdateChildProfile")
    Call<getupdatechildprofileres_dto> updateChildProfile(
            @HeaderMap Map<String, String> auth,
            @Body getupdatechildprofile_dto request
    );

    /**
     * The path spelling is sent as written, so it must match the server exactly;
     * getChildLedgerReport uses the same spelling.
     */
    @POST("/mobile/LadgerReport")
    Call<getledgerrepres_dto> getLedgerReport(
            @HeaderMap Map<String, String> auth,
            @Body getledgerrep_dto request
    );

    // Posts to a full URL given at call time.
    @POST
    Call<upires_dto> postDynamicUrl(
            @HeaderMap Map<String, String> auth,
            @Url String url
    );
    /**
     * Requests the ledger under the /mobile/aeps/ prefix; getLedgerReport posts to a separate path
     * with its own types.
     */
    @POST("/mobile/aeps/AepsLedgerReport")
    Call<aeps_ledger_res> getAepsLedgerReport(
            @HeaderMap Map<String, String> auth,
            @Body aeps_ledger_req request
    );
    /**
     * A GET with no parameters of any kind, so the request carries no body and no header map from
     * the caller.
     */
    @GET("/mobile/AdList")
    Call<adlist_res> getAdList();
    /**
     * Takes no header map; requestForgotPasswordOtp is a separate endpoint with its own types.
     */
    @POST("/mobile/ForgotPassword")
    Call<getforgetpassres_dto> forgotPassword(
            @Body getforgetpass_dto request
    );
    /**
     * This list pairs with updateDenominationMargin, which posts the changed values with a
     * different request type.
     */
    @POST("/mobile/DenomMarginList")
    Call<getdenommarginlistres_dto> listDenominationMargins(
            @HeaderMap Map<String, String> auth,
            @Body getdenommarginlist_dto request
    );
    /**
     * This is the operator lookup of the bill-payment group; fetchBill and payBill post to their
     * own paths in the same group.
     */
    @POST("/mobile/billpayment/GetBillPaymentOperator")
    Call<billPayment_res> getBillPaymentOperators(
            @HeaderMap Map<String, String> auth,
            @Body getBillPayment_req_dto request
    );
    /**
     * It has the same request type and response type as updatePassword, so the two calls differ
     * only in path. A request object built for one can be passed to the other without a compile
     * error.
     */
    @POST("/mobile/UpdatePin")
    Call<getupdatepassres_dto> updatePin(
            @HeaderMap Map<String, String> auth,
            @Body getupdatepass_dto request
    );
    /**
     * The path has no leading slash, so it resolves under the base URL's path, unlike updatePin.
     */
    @POST("mobile/UpdatePinOtp")
    Call<getforgetpin_res_dto> updatePinOtp(
            @HeaderMap Map<String, String> auth,
            @Body pin_otp_dto request
    );
    /**
     * Pairs with updatePayoutMargin, which returns getupdateslabmarginres_payout_dto.
     */
    @POST("/mobile/PayoutMarginList")
    Call<get_payout_marginlistres_dto> listPayoutMargins(
            @HeaderMap Map<String, String> auth,
            @Body get_payoutSlabmarginlist_dto request
    );
    /**
     * This is the child-account counterpart of getLedgerReport, with a separate request and
     * response pair.
     */
    @POST("/mobile/ChildLadgerReport")
    Call<getchildledgerrepres_dto> getChildLedgerReport(
            @HeaderMap Map<String, String> auth,
            @Body getchildledgerrep_dto request
    );
    /**
     * The requests created here are listed by getFundOrderHistory and getFundOrderReceivedHistory,
     * which post to their own paths.
     */
    @POST("/mobile/AddFundRequest")
    Call<getaddreqres_dto> addFundRequest(
            @HeaderMap Map<String, String> auth,
            @Body getaddreq_dto request
    );
    /**
     * Creation, update, status change and listing of slabs are four separate endpoints with
     * separate types.
     */
    @POST("/mobile/AddSlab")
    Call<getaddslabres_dto> addSlab(
            @HeaderMap Map<String, String> auth,
            @Body getaddslab_dto request
    );
    @POST("/mobile/FundTransferHistory")
    Call<getfundtransferhistoryres_dto> getFundTransferHistory(
            @HeaderMap Map<String, String> auth,
            @Body getfundtransferhistory_dto request
    );

    /**
     * Checks a beneficiary under /mobile/dmt/ and returns verify_benefres_dto.
     */
    @POST("/mobile/dmt/VerifyBeneficiary")
    Call<verify_benefres_dto> verifyBeneficiary(
            @HeaderMap Map<String, String> auth,
            @Body verifybeneficiary_dto request
    );

    /**
     * Bank account changes have their own endpoint, separate from updateProfile and
     * updateMobileNumber.
     */
    @POST("/mobile/UpdateBankAccount")
    Call<getupdatebankres_dto> updateBankAccount(
            @HeaderMap Map<String, String> auth,
            @Body getupdatebank_dto request
    );
    /**
     * This is the read side of updateSlabMargin; the DMT, payout and denomination margins are
     * listed by their own methods.
     */
    @POST("/mobile/SlabMarginList")
    Call<getslabmarginlistres_dto> listSlabMargins(
            @HeaderMap Map<String, String> auth,
            @Body getslabmarginlist_dto request
    );
    /**
     * Takes bc_register_instant, not the bcreg_req_dto used by registerBc.
     * requestInstantRegisterOtp posts to a separate path under the same prefix.
     */
    @POST("/mobile/aeps/InstantBcRegistration")
    Call<bc_regInstant_res> registerInstantBc(
            @HeaderMap Map<String, String> auth,
            @Body bc_register_instant request
    );
    /**
     * Takes no header map. The matching verifyMobileOtp uses a different request type,
     * get_Verif_otp_req, and returns get_otp_verify_res.
     */
    @POST("/mobile/GetMobileOtp")
    Call<get_mobile_verify_res> getMobileOtp(
            @Body get_mobileVerif_otp_req request
    );
    @POST("/mobile/FundOrderHistory")
    Call<getpaymentreqres_dto> getFundOrderHistory(
            @HeaderMap Map<String, String> auth,
            @Body getpaymentreq_dto request
    );
    @POST("/mobile/FundOrderReceivedHistory")
    Call<getrcvpaymentreqres_dto> getFundOrderReceivedHistory(
            @HeaderMap Map<String, String> auth,
            @Body getrcvpaymentreq_dto request
    );
    /**
     * Returns getmarginrateres_dto, a type none of the slab margin list calls use.
     */
    @POST("/mobile/MarginRate")
    Call<getmarginrateres_dto> getMarginRate(
            @HeaderMap Map<String, String> auth,
            @Body getmarginrate_dto request
    );
    @POST("/mobile/ProfitReport")
    Call<get_profitreportres_dto> getProfitReport(
            @HeaderMap Map<String, String> auth,
            @Body get_profitreport_dto request
    );
    /**
     * It returns the same loginres_dto as the password login, so one response handler can serve
     * both sign-in paths. Neither takes a header map.
     */
    @POST("/mobile/LoginOtp")
    Call<loginres_dto> loginWithOtp(
            @Body loginotp_dto request
    );
    /**
     * Returns get_billFetch_res, which differs from the getmobilerechargeres_dto returned by the
     * bill-payment calls.
     */
    @POST("/mobile/billpayment/BillFetch")
    Call<get_billFetch_res> fetchBill(
            @HeaderMap Map<String, String> auth,
            @Body bill_fetch_req request
    );
    /**
     * A GET with no parameters; its response is converted into statecity_dto.
     */
    @GET("/mobile/GeneralApi")
    Call<statecity_dto> getGeneralInfo();
    @POST("/mobile/ChildList")
    Call<getchildlistres_dto> listChildren(
            @HeaderMap Map<String, String> auth,
            @Body getchildlist_dto request
    );
    /**
     * A relative path like the loan and fastag calls, resolved under the base URL's path rather
     * than the host root.
     */
    @POST("mobile/billpayment/Insurance")
    Call<getmobilerechargeres_dto> payInsurance(
            @HeaderMap Map<String, String> auth,
            @Body insurance_billPay_req request
    );
    @POST("/mobile/dmt/BeneficiaryRegistration")
    Call<add_benefres_dto> registerBeneficiary(
            @HeaderMap Map<String, String> auth,
            @Body addbeneficiary_dto request
    );
    /**
     * Returns get_planid_res under the /mobile/billpayment/ prefix; activatePan returns panres_dto
     * instead.
     */
    @POST("/mobile/billpayment/PanIdDetail")
    Call<get_planid_res> getPanIdDetails(
            @HeaderMap Map<String, String> auth,
            @Body get_paniddetails_dto request
    );
    @POST("/mobile/ProfileDetails")
    Call<getprofiledetres_dto> getProfileDetails(
            @HeaderMap Map<String, String> auth,
            @Body getprofiledet_dto request
    );

    /**
     * Lives under /mobile/other/ with getDthCustomerInfo and getRoffers, but connectDth sits under
     * /mobile/connection/.
     */
    @POST("/mobile/other/DthPlan")
    Call<get_dthplan_res_dto> getDthPlans(
            @HeaderMap Map<String, String> auth,
            @Body get_dthplan_dto request
    );

    @POST("/mobile/billpayment/PanActivation")
    Call<panres_dto> activatePan(
            @HeaderMap Map<String, String> auth,
            @Body panActivation_req request
    );

    /**
     * Its response type is getupdateslabmarginres_payout_dto, not the getupdateslabmarginres_dto
     * used by updateSlabMargin.
     */
    @POST("/mobile/UpdatePayoutMargin")
    Call<getupdateslabmarginres_payout_dto> updatePayoutMargin(
            @HeaderMap Map<String, String> auth,
            @Body getupdateslabmarginPayout_dto request
    );

    @POST("/mobile/UpdateDenominationMargin")
    Call<get_denomupdateslabmarginres_dto> updateDenominationMargin(
            @HeaderMap Map<String, String> auth,
            @Body getupdate_denom_slabmargin_dto request
    );
    /**
     * Takes a header map and a request body even though it only lists entries, like the other list
     * endpoints here.
     */
    @POST("/mobile/NotificationList")
    Call<getnotificationres_dto> getNotifications(
            @HeaderMap Map<String, String> auth,
            @Body getnotification_dto request
    );

    @POST("/mobile/VerifyMobileOtp")
    Call<get_otp_verify_res> verifyMobileOtp(
            @Body get_Verif_otp_req request
    );
    /**
     * Sends a wallet_transfer_Request and gets a wallet_transfer_Response; transferFunds posts to
     * a separate non-AEPS path.
     */
    @POST("/mobile/aeps/WalletTransfer")
    Call<wallet_transfer_Response> transferAepsWallet(
            @HeaderMap Map<String, String> auth,
            @Body wallet_transfer_Request request
    );
    @POST("/mobile/aeps/AepsHistory")
    Call<aeps_transaction_res> getAepsHistory(
            @HeaderMap Map<String, String> auth,
            @Body aeps_transaction_req request
    );

    /**
     * This response type is shared by the mobile recharge and all the bill, fastag, insurance,
     * loan, electricity and pancard payment calls. Code that parses one of their results can
     * handle any of them.
     */
    @POST("/mobile/MobileRecharge")
    Call<getmobilerechargeres_dto> rechargeMobile(
            @HeaderMap Map<String, String> auth,
            @Body getmobilerecharge_dto request
    );

    @POST("/mobile/billpayment/BillPayment")
    Call<getmobilerechargeres_dto> payBill(
            @HeaderMap Map<String, String> auth,
            @Body bill_payment_req request
    );

    /**
     * Returns dthinfo_res, separate from the plan and connection response types.
     */
    @POST("/mobile/other/DthCustomerInfo")
    Call<dthinfo_res> getDthCustomerInfo(
            @HeaderMap Map<String, String> auth,
            @Body get_infodth_dto request
    );

    /**
     * The parameters are named differently from the rest of the interface, but the annotations
     * give them the same roles: a header map and a converted body.
     */
    @POST("/mobile/aeps/GetDistrictByState")
    Call<getdistrict_res_dto> getDistrictsByState(
            @HeaderMap Map<String, String> headers,
            @Body getdistrict_req_dto requestBody
    );
    @POST("/mobile/UpdateProfile")
    Call<getupdateprofileres_dto> updateProfile(
            @HeaderMap Map<String, String> auth,
            @Body getupdateprofile_dto request
    );

    /**
     * Edits an existing slab; addSlab creates one with different request and response types.
     */
    @POST("/mobile/UpdateSlab")
    Call<getupdateslabres_dto> updateSlab(
            @HeaderMap Map<String, String> auth,
            @Body getupdateslab_dto request
    );

    @POST("/mobile/SlabList")
    Call<getslablistres_dto> listSlabs(
            @HeaderMap Map<String, String> auth,
            @Body getslablist_dto request
    );
    @POST("/mobile/other/GetRoffer")
    Call<offer_res> getRoffers(
            @HeaderMap Map<String, String> auth,
            @Body get_offer_dto request
    );

    /**
     * No header map is taken, so any credentials travel only inside the login_dto body.
     */
    @POST("/mobile/AppLogin")
    Call<loginres_dto> login(
            @Body login_dto request
    );
    /**
     * The path starts with a slash, so it resolves from the host root even though several sibling
     * bill-payment paths do not.
     */
    @POST("/mobile/billpayment/ElectricityBillPay")
    Call<getmobilerechargeres_dto> payElectricityBill(
            @HeaderMap Map<String, String> auth,
            @Body electricity_billPay_req request
    );

    /**
     * Returns getpayoutres_dto; getAccountDetails posts to /mobile/AccountDetails and returns
     * account_payout_res.
     */
    @POST("/mobile/aeps/Payout")
    Call<getpayoutres_dto> requestAepsPayout(
            @HeaderMap Map<String, String> auth,
            @Body payout_dto request
    );

    /**
     * Shares both its request and response types with updatePin, so only the chosen method decides
     * which endpoint receives the update.
     */
    @POST("/mobile/UpdatePassword")
    Call<getupdatepassres_dto> updatePassword(
            @HeaderMap Map<String, String> auth,
            @Body getupdatepass_dto request
    );

    /**
     * Lists disputes; addDispute creates them through a separate path and type pair.
     */
    @POST("/mobile/DisputeList")
    Call<getdisputelistres_dto> listDisputes(
            @HeaderMap Map<String, String> auth,
            @Body getdisputelist_dto request
    );

    @POST("/mobile/TransactionHistory")
    Call<transaction_historyres_dto> getTransactionHistory(
            @HeaderMap Map<String, String> auth,
            @Body transactionhistory_dto request
    );

    /**
     * Requests an OTP under the /mobile/aeps/ prefix; the instant registration itself is sent by
     * registerInstantBc.
     */
    @POST("/mobile/aeps/InstantRegisterOtp")
    Call<bc_otp_res> requestInstantRegisterOtp(
            @HeaderMap Map<String, String> auth,
            @Body bc_otp_dto request
    );

    @POST("/mobile/PayAccountCharge")
    Call<payForIdres_dto> payAccountCharge(
            @HeaderMap Map<String, String> auth,
            @Body payForId_dto request
    );

    /**
     * A GET with no parameters; the body is converted into getbaldemo_dto.
     */
    @GET("/mobile/GetBannerAndNews")
    Call<getbaldemo_dto> getBannersAndNews();

    @POST("/mobile/AccountDetails")
    Call<account_payout_res> getAccountDetails(
            @HeaderMap Map<String, String> auth,
            @Body payout_AccountDetails_req_dto request
    );

    /**
     * Shares getmoboperatorres_dto with checkOperator, so one parser can read either response even
     * though the request types differ.
     */
    @POST("/mobile/GetMobileRechargeOperator")
    Call<getmoboperatorres_dto> getMobileRechargeOperators(
            @HeaderMap Map<String, String> auth,
            @Body getmoboperator_dto request
    );

}
