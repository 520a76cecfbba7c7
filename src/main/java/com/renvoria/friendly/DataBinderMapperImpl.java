/*
 * Connects Android layout resource ids and view tags to the binding classes for 86 layouts,
 * overriding the DataBinderMapper methods of the androidx data binding runtime. Each layout gets a
 * small internal id from 1 to 86. A static SparseIntArray turns an R.layout id into that internal
 * id. getDataBinder then routes the id, in blocks of 50, into one of two switch methods, and each
 * case checks the root view's tag string before constructing the matching BindingImpl. getLayoutId
 * goes the other way, from tag string back to R.layout id, through a HashMap in a nested class.
 * convertBrIdToString reads a second nested table from small ids to names.
 */
package com.renvoria.friendly;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvoria.friendly.databinding.AaaForCopyBindingImpl;
import com.renvoria.friendly.databinding.ActivityBuyAdSendTimeBindingImpl;
import com.renvoria.friendly.databinding.ActivityCardDetailBindingImpl;
import com.renvoria.friendly.databinding.ActivityChatingBindingImpl;
import com.renvoria.friendly.databinding.ActivityCouponBindingImpl;
import com.renvoria.friendly.databinding.ActivityCouponDetailBindingImpl;
import com.renvoria.friendly.databinding.ActivityCouponPublishBindingImpl;
import com.renvoria.friendly.databinding.ActivityEditBindingImpl;
import com.renvoria.friendly.databinding.ActivityEditCardDetailBindingImpl;
import com.renvoria.friendly.databinding.ActivityEditMixtureMsgBindingImpl;
import com.renvoria.friendly.databinding.ActivityEditProfileBindingImpl;
import com.renvoria.friendly.databinding.ActivityExchangeBindingImpl;
import com.renvoria.friendly.databinding.ActivityExchangeSelectBindingImpl;
import com.renvoria.friendly.databinding.ActivityFeedbackBindingImpl;
import com.renvoria.friendly.databinding.ActivityForgotBindingImpl;
import com.renvoria.friendly.databinding.ActivityGroupCreateBindingImpl;
import com.renvoria.friendly.databinding.ActivityGroupInfoBindingImpl;
import com.renvoria.friendly.databinding.ActivityGroupInviteBindingImpl;
import com.renvoria.friendly.databinding.ActivityGroupMemberBindingImpl;
import com.renvoria.friendly.databinding.ActivityGroupSettingBindingImpl;
import com.renvoria.friendly.databinding.ActivityHelloBindingImpl;
import com.renvoria.friendly.databinding.ActivityImageMultipleBindingImpl;
import com.renvoria.friendly.databinding.ActivityJoinMembershipBindingImpl;
import com.renvoria.friendly.databinding.ActivityLinkCardListBindingImpl;
import com.renvoria.friendly.databinding.ActivityLoginBindingImpl;
import com.renvoria.friendly.databinding.ActivityLookCardBindingImpl;
import com.renvoria.friendly.databinding.ActivityMainBindingImpl;
import com.renvoria.friendly.databinding.ActivityMainGroupManagerBindingImpl;
import com.renvoria.friendly.databinding.ActivityMainIncludeBindingImpl;
import com.renvoria.friendly.databinding.ActivityModernBeautyBindingImpl;
import com.renvoria.friendly.databinding.ActivityMycardBindingImpl;
import com.renvoria.friendly.databinding.ActivityOcrCardListBindingImpl;
import com.renvoria.friendly.databinding.ActivityOcrResultBindingImpl;
import com.renvoria.friendly.databinding.ActivityProductReleaseBindingImpl;
import com.renvoria.friendly.databinding.ActivityProfileBindingImpl;
import com.renvoria.friendly.databinding.ActivityQrcodeBindingImpl;
import com.renvoria.friendly.databinding.ActivityQrcodeShowBindingImpl;
import com.renvoria.friendly.databinding.ActivityRegisterBindingImpl;
import com.renvoria.friendly.databinding.ActivityRequestBindingImpl;
import com.renvoria.friendly.databinding.ActivitySearchBindingImpl;
import com.renvoria.friendly.databinding.ActivitySelectBindingImpl;
import com.renvoria.friendly.databinding.ActivitySelectGroupBindingImpl;
import com.renvoria.friendly.databinding.ActivitySendToBindingImpl;
import com.renvoria.friendly.databinding.ActivitySendToGroupBindingImpl;
import com.renvoria.friendly.databinding.ActivitySettingBindingImpl;
import com.renvoria.friendly.databinding.ActivitySmsLoginBindingImpl;
import com.renvoria.friendly.databinding.ActivityTemplateBindingImpl;
import com.renvoria.friendly.databinding.ActivityViewPhotoBindingImpl;
import com.renvoria.friendly.databinding.ActivityWelcomeBindingImpl;
import com.renvoria.friendly.databinding.DataActivityEditProfileBindingImpl;
import com.renvoria.friendly.databinding.DataActivityProfileBindingImpl;
import com.renvoria.friendly.databinding.DialogCardRelationBindingImpl;
import com.renvoria.friendly.databinding.DialogLinkCheckBindingImpl;
import com.renvoria.friendly.databinding.DialogSelectCardBindingImpl;
import com.renvoria.friendly.databinding.DialogSelectFontBindingImpl;
import com.renvoria.friendly.databinding.FragmentCardRequestBindingImpl;
import com.renvoria.friendly.databinding.FragmentContactBindingImpl;
import com.renvoria.friendly.databinding.FragmentContactListBindingImpl;
import com.renvoria.friendly.databinding.FragmentGroupListBindingImpl;
import com.renvoria.friendly.databinding.FragmentMyBindingImpl;
import com.renvoria.friendly.databinding.FragmentPurchaseRecordsBindingImpl;
import com.renvoria.friendly.databinding.ItemCardImageBindingImpl;
import com.renvoria.friendly.databinding.ItemEditCardProfileBindingImpl;
import com.renvoria.friendly.databinding.ItemLinkCardListBindingImpl;
import com.renvoria.friendly.databinding.ItemOcrCardListBindingImpl;
import com.renvoria.friendly.databinding.ItemOcrListBindingImpl;
import com.renvoria.friendly.databinding.ItemRadarUserBindingImpl;
import com.renvoria.friendly.databinding.ItemRecycleChatRoomMemberBindingImpl;
import com.renvoria.friendly.databinding.ItemRecycleSingleImgBindingImpl;
import com.renvoria.friendly.databinding.ItemShowCardProfileBindingImpl;
import com.renvoria.friendly.databinding.ItemSpinnerCardTypeBindingImpl;
import com.renvoria.friendly.databinding.ItemSpinnerEditFieldBindingImpl;
import com.renvoria.friendly.databinding.LayoutAddPhotoViewBindingImpl;
import com.renvoria.friendly.databinding.LayoutCardDetailTopLayoutBindingImpl;
import com.renvoria.friendly.databinding.LayoutEditCardCommonRowBindingImpl;
import com.renvoria.friendly.databinding.LayoutEditCardCompanyRowBindingImpl;
import com.renvoria.friendly.databinding.LayoutEditProfileBindingImpl;
import com.renvoria.friendly.databinding.LayoutMainSelectBindingImpl;
import com.renvoria.friendly.databinding.LayoutShowCardRowBindingImpl;
import com.renvoria.friendly.databinding.LayoutTitleBarBindingImpl;
import com.renvoria.friendly.databinding.ListAddFiledBindingImpl;
import com.renvoria.friendly.databinding.ListCardRequestBindingImpl;
import com.renvoria.friendly.databinding.ListContactChildBindingImpl;
import com.renvoria.friendly.databinding.ListContactGroupBindingImpl;
import com.renvoria.friendly.databinding.ListProfileItemBindingImpl;
import com.renvoria.friendly.databinding.ListSearchChildBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every table here is static and is filled only inside static initializers, which the JVM runs
 * once per class. Each instance therefore shares the same read-only lookups and holds no state of
 * its own. The int constants, the SparseIntArray entries, the switch cases, the tag literals and
 * the HashMap entries describe the same 86 layouts and must stay in agreement whenever a layout is
 * added, renamed or removed.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  
  /**
   * Internal ids are numbered from 1 in the alphabetical order of the layout names, ending at 86.
   * The value 0 is left unused because SparseIntArray.get returns 0 for a key it does not hold,
   * and getDataBinder reads 0 as "not one of these layouts". The numeric value also decides which
   * switch method handles a layout, so renumbering can move a layout from one method to the other.
   */
  private static final int LAYOUT_AAAFORCOPY = 1;
  
  private static final int LAYOUT_ACTIVITYBUYADSENDTIME = 2;
  
  private static final int LAYOUT_ACTIVITYCARDDETAIL = 3;
  
  private static final int LAYOUT_ACTIVITYCHATING = 4;
  
  private static final int LAYOUT_ACTIVITYCOUPON = 5;
  
  private static final int LAYOUT_ACTIVITYCOUPONDETAIL = 6;
  
  private static final int LAYOUT_ACTIVITYCOUPONPUBLISH = 7;
  
  private static final int LAYOUT_ACTIVITYEDIT = 8;
  
  private static final int LAYOUT_ACTIVITYEDITCARDDETAIL = 9;
  
  private static final int LAYOUT_ACTIVITYEDITMIXTUREMSG = 10;
  
  private static final int LAYOUT_ACTIVITYEDITPROFILE = 11;
  
  private static final int LAYOUT_ACTIVITYEXCHANGE = 12;
  
  private static final int LAYOUT_ACTIVITYEXCHANGESELECT = 13;
  
  private static final int LAYOUT_ACTIVITYFEEDBACK = 14;
  
  private static final int LAYOUT_ACTIVITYFORGOT = 15;
  
  private static final int LAYOUT_ACTIVITYGROUPCREATE = 16;
  
  private static final int LAYOUT_ACTIVITYGROUPINFO = 17;
  
  private static final int LAYOUT_ACTIVITYGROUPINVITE = 18;
  
  private static final int LAYOUT_ACTIVITYGROUPMEMBER = 19;
  
  private static final int LAYOUT_ACTIVITYGROUPSETTING = 20;
  
  private static final int LAYOUT_ACTIVITYHELLO = 21;
  
  private static final int LAYOUT_ACTIVITYIMAGEMULTIPLE = 22;
  
  private static final int LAYOUT_ACTIVITYJOINMEMBERSHIP = 23;
  
  private static final int LAYOUT_ACTIVITYLINKCARDLIST = 24;
  
  private static final int LAYOUT_ACTIVITYLOGIN = 25;
  
  private static final int LAYOUT_ACTIVITYLOOKCARD = 26;
  
  private static final int LAYOUT_ACTIVITYMAIN = 27;
  
  private static final int LAYOUT_ACTIVITYMAINGROUPMANAGER = 28;
  
  private static final int LAYOUT_ACTIVITYMAININCLUDE = 29;
  
  private static final int LAYOUT_ACTIVITYMODERNBEAUTY = 30;
  
  private static final int LAYOUT_ACTIVITYMYCARD = 31;
  
  private static final int LAYOUT_ACTIVITYOCRCARDLIST = 32;
  
  private static final int LAYOUT_ACTIVITYOCRRESULT = 33;
  
  private static final int LAYOUT_ACTIVITYPRODUCTRELEASE = 34;
  
  private static final int LAYOUT_ACTIVITYPROFILE = 35;
  
  private static final int LAYOUT_ACTIVITYQRCODE = 36;
  
  private static final int LAYOUT_ACTIVITYQRCODESHOW = 37;
  
  private static final int LAYOUT_ACTIVITYREGISTER = 38;
  
  private static final int LAYOUT_ACTIVITYREQUEST = 39;
  
  private static final int LAYOUT_ACTIVITYSEARCH = 40;
  
  private static final int LAYOUT_ACTIVITYSELECT = 41;
  
  private static final int LAYOUT_ACTIVITYSELECTGROUP = 42;
  
  private static final int LAYOUT_ACTIVITYSENDTO = 43;
  
  private static final int LAYOUT_ACTIVITYSENDTOGROUP = 44;
  
  private static final int LAYOUT_ACTIVITYSETTING = 45;
  
  private static final int LAYOUT_ACTIVITYSMSLOGIN = 46;
  
  private static final int LAYOUT_ACTIVITYTEMPLATE = 47;
  
  private static final int LAYOUT_ACTIVITYVIEWPHOTO = 48;
  
  private static final int LAYOUT_ACTIVITYWELCOME = 49;
  
  /**
   * Id 50 is the highest id that (50 - 1) / 50 = 0 sends to internalGetViewDataBinding0, which is
   * why its case is the last one in that method.
   */
  private static final int LAYOUT_DATAACTIVITYEDITPROFILE = 50;
  
  /**
   * Id 51 starts the second block: (51 - 1) / 50 = 1, so its case sits in
   * internalGetViewDataBinding1 with every id up to 86.
   */
  private static final int LAYOUT_DATAACTIVITYPROFILE = 51;
  
  private static final int LAYOUT_DIALOGCARDRELATION = 52;
  
  private static final int LAYOUT_DIALOGLINKCHECK = 53;
  
  private static final int LAYOUT_DIALOGSELECTCARD = 54;
  
  private static final int LAYOUT_DIALOGSELECTFONT = 55;
  
  private static final int LAYOUT_FRAGMENTCARDREQUEST = 56;
  
  private static final int LAYOUT_FRAGMENTCONTACT = 57;
  
  private static final int LAYOUT_FRAGMENTCONTACTLIST = 58;
  
  private static final int LAYOUT_FRAGMENTGROUPLIST = 59;
  
  private static final int LAYOUT_FRAGMENTMY = 60;
  
  private static final int LAYOUT_FRAGMENTPURCHASERECORDS = 61;
  
  private static final int LAYOUT_ITEMCARDIMAGE = 62;
  
  private static final int LAYOUT_ITEMEDITCARDPROFILE = 63;
  
  private static final int LAYOUT_ITEMLINKCARDLIST = 64;
  
  private static final int LAYOUT_ITEMOCRCARDLIST = 65;
  
  private static final int LAYOUT_ITEMOCRLIST = 66;
  
  private static final int LAYOUT_ITEMRADARUSER = 67;
  
  private static final int LAYOUT_ITEMRECYCLECHATROOMMEMBER = 68;
  
  private static final int LAYOUT_ITEMRECYCLESINGLEIMG = 69;
  
  private static final int LAYOUT_ITEMSHOWCARDPROFILE = 70;
  
  private static final int LAYOUT_ITEMSPINNERCARDTYPE = 71;
  
  private static final int LAYOUT_ITEMSPINNEREDITFIELD = 72;
  
  private static final int LAYOUT_LAYOUTADDPHOTOVIEW = 73;
  
  private static final int LAYOUT_LAYOUTCARDDETAILTOPLAYOUT = 74;
  
  private static final int LAYOUT_LAYOUTEDITCARDCOMMONROW = 75;
  
  private static final int LAYOUT_LAYOUTEDITCARDCOMPANYROW = 76;
  
  private static final int LAYOUT_LAYOUTEDITPROFILE = 77;
  
  private static final int LAYOUT_LAYOUTMAINSELECT = 78;
  
  private static final int LAYOUT_LAYOUTSHOWCARDROW = 79;
  
  private static final int LAYOUT_LAYOUTTITLEBAR = 80;
  
  private static final int LAYOUT_LISTADDFILED = 81;
  
  private static final int LAYOUT_LISTCARDREQUEST = 82;
  
  private static final int LAYOUT_LISTCONTACTCHILD = 83;
  
  private static final int LAYOUT_LISTCONTACTGROUP = 84;
  
  private static final int LAYOUT_LISTPROFILEITEM = 85;
  
  /**
   * Highest internal id: (86 - 1) / 50 = 1 keeps it in the second block, and both lookup tables
   * are created with a capacity of 86 to match. An id of 101 or more would give group 2, which
   * getDataBinder has no case for, so it would fall through to returning null.
   */
  private static final int LAYOUT_LISTSEARCHCHILD = 86;
  
  /**
   * Keyed by R.layout resource id and valued by internal id. A layout id that was never put here
   * reads back as 0, the SparseIntArray default, and getDataBinder returns null for it without
   * touching the view.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(86);
  
  static {
    // This block runs during class initialization, before any getDataBinder call can read the
    // array. SparseIntArray keeps its keys sorted and finds them by binary search, so the order of
    // these puts has no effect on lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aaa_for_copy, LAYOUT_AAAFORCOPY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_buy_ad_send_time, LAYOUT_ACTIVITYBUYADSENDTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_detail, LAYOUT_ACTIVITYCARDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chating, LAYOUT_ACTIVITYCHATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_coupon, LAYOUT_ACTIVITYCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_coupon_detail, LAYOUT_ACTIVITYCOUPONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_coupon_publish, LAYOUT_ACTIVITYCOUPONPUBLISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit, LAYOUT_ACTIVITYEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_card_detail, LAYOUT_ACTIVITYEDITCARDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_mixture_msg, LAYOUT_ACTIVITYEDITMIXTUREMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_profile, LAYOUT_ACTIVITYEDITPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_exchange, LAYOUT_ACTIVITYEXCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_exchange_select, LAYOUT_ACTIVITYEXCHANGESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forgot, LAYOUT_ACTIVITYFORGOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_create, LAYOUT_ACTIVITYGROUPCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_info, LAYOUT_ACTIVITYGROUPINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_invite, LAYOUT_ACTIVITYGROUPINVITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_member, LAYOUT_ACTIVITYGROUPMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_setting, LAYOUT_ACTIVITYGROUPSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hello, LAYOUT_ACTIVITYHELLO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_image_multiple, LAYOUT_ACTIVITYIMAGEMULTIPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_join_membership, LAYOUT_ACTIVITYJOINMEMBERSHIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_link_card_list, LAYOUT_ACTIVITYLINKCARDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_look_card, LAYOUT_ACTIVITYLOOKCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_group_manager, LAYOUT_ACTIVITYMAINGROUPMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_include, LAYOUT_ACTIVITYMAININCLUDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_modern_beauty, LAYOUT_ACTIVITYMODERNBEAUTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mycard, LAYOUT_ACTIVITYMYCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ocr_card_list, LAYOUT_ACTIVITYOCRCARDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ocr_result, LAYOUT_ACTIVITYOCRRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_product_release, LAYOUT_ACTIVITYPRODUCTRELEASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile, LAYOUT_ACTIVITYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qrcode, LAYOUT_ACTIVITYQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qrcode_show, LAYOUT_ACTIVITYQRCODESHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_request, LAYOUT_ACTIVITYREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select, LAYOUT_ACTIVITYSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_group, LAYOUT_ACTIVITYSELECTGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_send_to, LAYOUT_ACTIVITYSENDTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_send_to_group, LAYOUT_ACTIVITYSENDTOGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sms_login, LAYOUT_ACTIVITYSMSLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_template, LAYOUT_ACTIVITYTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_view_photo, LAYOUT_ACTIVITYVIEWPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.data_activity_edit_profile, LAYOUT_DATAACTIVITYEDITPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.data_activity_profile, LAYOUT_DATAACTIVITYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_card_relation, LAYOUT_DIALOGCARDRELATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_link_check, LAYOUT_DIALOGLINKCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_card, LAYOUT_DIALOGSELECTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_font, LAYOUT_DIALOGSELECTFONT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_card_request, LAYOUT_FRAGMENTCARDREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact, LAYOUT_FRAGMENTCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_list, LAYOUT_FRAGMENTCONTACTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_group_list, LAYOUT_FRAGMENTGROUPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my, LAYOUT_FRAGMENTMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_purchase_records, LAYOUT_FRAGMENTPURCHASERECORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_card_image, LAYOUT_ITEMCARDIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_edit_card_profile, LAYOUT_ITEMEDITCARDPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_link_card_list, LAYOUT_ITEMLINKCARDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ocr_card_list, LAYOUT_ITEMOCRCARDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ocr_list, LAYOUT_ITEMOCRLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_radar_user, LAYOUT_ITEMRADARUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recycle_chat_room_member, LAYOUT_ITEMRECYCLECHATROOMMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recycle_single_img, LAYOUT_ITEMRECYCLESINGLEIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_show_card_profile, LAYOUT_ITEMSHOWCARDPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_spinner_card_type, LAYOUT_ITEMSPINNERCARDTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_spinner_edit_field, LAYOUT_ITEMSPINNEREDITFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_add_photo_view, LAYOUT_LAYOUTADDPHOTOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_card_detail_top_layout, LAYOUT_LAYOUTCARDDETAILTOPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_edit_card_common_row, LAYOUT_LAYOUTEDITCARDCOMMONROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_edit_card_company_row, LAYOUT_LAYOUTEDITCARDCOMPANYROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_edit_profile, LAYOUT_LAYOUTEDITPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_main_select, LAYOUT_LAYOUTMAINSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_show_card_row, LAYOUT_LAYOUTSHOWCARDROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_title_bar, LAYOUT_LAYOUTTITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_add_filed, LAYOUT_LISTADDFILED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_card_request, LAYOUT_LISTCARDREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_contact_child, LAYOUT_LISTCONTACTCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_contact_group, LAYOUT_LISTCONTACTGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_profile_item, LAYOUT_LISTPROFILEITEM);
    // After the last put the array holds 86 pairs, one per constant, and no two resource ids share
    // an internal id. So each known layout reaches exactly one switch case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_search_child, LAYOUT_LISTSEARCHCHILD);
  }

  /**
   * Handles internal ids 1 to 50. getDataBinder has already rejected a null tag, so only the tag's
   * exact value is checked here. The case selected by internalId names the one tag string that
   * layout's root view must carry, and the binding class is built only on an exact match, with
   * component and view passed straight to its constructor.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Each case follows one pattern: compare the layout's tag literal to the received tag, then
      // either construct the binding or throw. The literal sits on the left of equals, so a tag
      // object that is not a String just compares unequal and ends in the
      // IllegalArgumentException, not a ClassCastException.
      case LAYOUT_AAAFORCOPY: {
        if ("layout/aaa_for_copy_0".equals(tag)) {
          return new AaaForCopyBindingImpl(component, view);
        }
        // Thrown when the view was not inflated from the layout the caller named. For example,
        // passing R.layout.aaa_for_copy with a view tagged "layout/activity_main_0" ends here, and
        // the message echoes the received tag so the actual layout can be read from it.
        throw new IllegalArgumentException("The tag for aaa_for_copy is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYBUYADSENDTIME: {
        if ("layout/activity_buy_ad_send_time_0".equals(tag)) {
          return new ActivityBuyAdSendTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_buy_ad_send_time is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCARDDETAIL: {
        if ("layout/activity_card_detail_0".equals(tag)) {
          return new ActivityCardDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_card_detail is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCHATING: {
        if ("layout/activity_chating_0".equals(tag)) {
          return new ActivityChatingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chating is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCOUPON: {
        if ("layout/activity_coupon_0".equals(tag)) {
          return new ActivityCouponBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_coupon is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCOUPONDETAIL: {
        if ("layout/activity_coupon_detail_0".equals(tag)) {
          return new ActivityCouponDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_coupon_detail is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCOUPONPUBLISH: {
        if ("layout/activity_coupon_publish_0".equals(tag)) {
          return new ActivityCouponPublishBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_coupon_publish is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYEDIT: {
        if ("layout/activity_edit_0".equals(tag)) {
          return new ActivityEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit is invalid. Received: " + tag);
      }
      // The comparison is exact, not a prefix test. So a view tagged "layout/activity_edit_0"
      // never satisfies this case even though activity_edit is a prefix of
      // activity_edit_card_detail, and the reverse holds for the case above.
      case LAYOUT_ACTIVITYEDITCARDDETAIL: {
        if ("layout/activity_edit_card_detail_0".equals(tag)) {
          return new ActivityEditCardDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_card_detail is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYEDITMIXTUREMSG: {
        if ("layout/activity_edit_mixture_msg_0".equals(tag)) {
          return new ActivityEditMixtureMsgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_mixture_msg is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYEDITPROFILE: {
        if ("layout/activity_edit_profile_0".equals(tag)) {
          return new ActivityEditProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_profile is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYEXCHANGE: {
        if ("layout/activity_exchange_0".equals(tag)) {
          return new ActivityExchangeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_exchange is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYEXCHANGESELECT: {
        if ("layout/activity_exchange_select_0".equals(tag)) {
          return new ActivityExchangeSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_exchange_select is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYFEEDBACK: {
        if ("layout/activity_feedback_0".equals(tag)) {
          return new ActivityFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYFORGOT: {
        if ("layout/activity_forgot_0".equals(tag)) {
          return new ActivityForgotBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_forgot is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYGROUPCREATE: {
        if ("layout/activity_group_create_0".equals(tag)) {
          return new ActivityGroupCreateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_group_create is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYGROUPINFO: {
        if ("layout/activity_group_info_0".equals(tag)) {
          return new ActivityGroupInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_group_info is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYGROUPINVITE: {
        if ("layout/activity_group_invite_0".equals(tag)) {
          return new ActivityGroupInviteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_group_invite is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYGROUPMEMBER: {
        if ("layout/activity_group_member_0".equals(tag)) {
          return new ActivityGroupMemberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_group_member is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYGROUPSETTING: {
        if ("layout/activity_group_setting_0".equals(tag)) {
          return new ActivityGroupSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_group_setting is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYHELLO: {
        if ("layout/activity_hello_0".equals(tag)) {
          return new ActivityHelloBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_hello is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYIMAGEMULTIPLE: {
        if ("layout/activity_image_multiple_0".equals(tag)) {
          return new ActivityImageMultipleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_image_multiple is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYJOINMEMBERSHIP: {
        if ("layout/activity_join_membership_0".equals(tag)) {
          return new ActivityJoinMembershipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_join_membership is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLINKCARDLIST: {
        if ("layout/activity_link_card_list_0".equals(tag)) {
          return new ActivityLinkCardListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_link_card_list is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLOOKCARD: {
        if ("layout/activity_look_card_0".equals(tag)) {
          return new ActivityLookCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_look_card is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYMAINGROUPMANAGER: {
        if ("layout/activity_main_group_manager_0".equals(tag)) {
          return new ActivityMainGroupManagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main_group_manager is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYMAININCLUDE: {
        if ("layout/activity_main_include_0".equals(tag)) {
          return new ActivityMainIncludeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main_include is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYMODERNBEAUTY: {
        if ("layout/activity_modern_beauty_0".equals(tag)) {
          return new ActivityModernBeautyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_modern_beauty is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYMYCARD: {
        if ("layout/activity_mycard_0".equals(tag)) {
          return new ActivityMycardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mycard is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYOCRCARDLIST: {
        if ("layout/activity_ocr_card_list_0".equals(tag)) {
          return new ActivityOcrCardListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ocr_card_list is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYOCRRESULT: {
        if ("layout/activity_ocr_result_0".equals(tag)) {
          return new ActivityOcrResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ocr_result is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYPRODUCTRELEASE: {
        if ("layout/activity_product_release_0".equals(tag)) {
          return new ActivityProductReleaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_product_release is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYPROFILE: {
        if ("layout/activity_profile_0".equals(tag)) {
          return new ActivityProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_profile is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYQRCODE: {
        if ("layout/activity_qrcode_0".equals(tag)) {
          return new ActivityQrcodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_qrcode is invalid. Received: " + tag);
      }
      // Same exact-match rule as the other cases: a root tagged for activity_qrcode is rejected
      // here and only accepted by the case just above, even though the two names share a prefix.
      case LAYOUT_ACTIVITYQRCODESHOW: {
        if ("layout/activity_qrcode_show_0".equals(tag)) {
          return new ActivityQrcodeShowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_qrcode_show is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYREGISTER: {
        if ("layout/activity_register_0".equals(tag)) {
          return new ActivityRegisterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYREQUEST: {
        if ("layout/activity_request_0".equals(tag)) {
          return new ActivityRequestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_request is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSEARCH: {
        if ("layout/activity_search_0".equals(tag)) {
          return new ActivitySearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSELECT: {
        if ("layout/activity_select_0".equals(tag)) {
          return new ActivitySelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSELECTGROUP: {
        if ("layout/activity_select_group_0".equals(tag)) {
          return new ActivitySelectGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_group is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSENDTO: {
        if ("layout/activity_send_to_0".equals(tag)) {
          return new ActivitySendToBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_send_to is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSENDTOGROUP: {
        if ("layout/activity_send_to_group_0".equals(tag)) {
          return new ActivitySendToGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_send_to_group is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSETTING: {
        if ("layout/activity_setting_0".equals(tag)) {
          return new ActivitySettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSMSLOGIN: {
        if ("layout/activity_sms_login_0".equals(tag)) {
          return new ActivitySmsLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sms_login is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYTEMPLATE: {
        if ("layout/activity_template_0".equals(tag)) {
          return new ActivityTemplateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_template is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYVIEWPHOTO: {
        if ("layout/activity_view_photo_0".equals(tag)) {
          return new ActivityViewPhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_view_photo is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYWELCOME: {
        if ("layout/activity_welcome_0".equals(tag)) {
          return new ActivityWelcomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
      }
      // Last case of the first block, internal id 50. data_activity_profile, next in alphabetical
      // order with id 51, is handled by internalGetViewDataBinding1.
      case LAYOUT_DATAACTIVITYEDITPROFILE: {
        if ("layout/data_activity_edit_profile_0".equals(tag)) {
          return new DataActivityEditProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for data_activity_edit_profile is invalid. Received: " + tag);
      }
    }
    // Reached only for an internalId outside 1 to 50. getDataBinder sends only that range here,
    // and each id in it has a case, so calls routed through getDataBinder return a binding or
    // throw before getting this far.
    return null;
  }

  /**
   * Handles internal ids 51 to 86 with the same exact tag check as internalGetViewDataBinding0. It
   * is chosen by getDataBinder when (internalId - 1) / 50 equals 1.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // First case of the second block, internal id 51. It relies on getDataBinder having already
      // rejected a null tag, just as the first method does.
      case LAYOUT_DATAACTIVITYPROFILE: {
        if ("layout/data_activity_profile_0".equals(tag)) {
          return new DataActivityProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for data_activity_profile is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGCARDRELATION: {
        if ("layout/dialog_card_relation_0".equals(tag)) {
          return new DialogCardRelationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_card_relation is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGLINKCHECK: {
        if ("layout/dialog_link_check_0".equals(tag)) {
          return new DialogLinkCheckBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_link_check is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGSELECTCARD: {
        if ("layout/dialog_select_card_0".equals(tag)) {
          return new DialogSelectCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_card is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGSELECTFONT: {
        if ("layout/dialog_select_font_0".equals(tag)) {
          return new DialogSelectFontBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_font is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTCARDREQUEST: {
        if ("layout/fragment_card_request_0".equals(tag)) {
          return new FragmentCardRequestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_card_request is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTCONTACT: {
        if ("layout/fragment_contact_0".equals(tag)) {
          return new FragmentContactBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_contact is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTCONTACTLIST: {
        if ("layout/fragment_contact_list_0".equals(tag)) {
          return new FragmentContactListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_contact_list is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTGROUPLIST: {
        if ("layout/fragment_group_list_0".equals(tag)) {
          return new FragmentGroupListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_group_list is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTMY: {
        if ("layout/fragment_my_0".equals(tag)) {
          return new FragmentMyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTPURCHASERECORDS: {
        if ("layout/fragment_purchase_records_0".equals(tag)) {
          return new FragmentPurchaseRecordsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_purchase_records is invalid. Received: " + tag);
      }
      // The item_, layout_ and list_ layouts also live in this block. Their cases behave like
      // every other one: a matching tag builds the binding, and anything else throws with the
      // received tag in the message.
      case LAYOUT_ITEMCARDIMAGE: {
        if ("layout/item_card_image_0".equals(tag)) {
          return new ItemCardImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_card_image is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMEDITCARDPROFILE: {
        if ("layout/item_edit_card_profile_0".equals(tag)) {
          return new ItemEditCardProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_edit_card_profile is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMLINKCARDLIST: {
        if ("layout/item_link_card_list_0".equals(tag)) {
          return new ItemLinkCardListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_link_card_list is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMOCRCARDLIST: {
        if ("layout/item_ocr_card_list_0".equals(tag)) {
          return new ItemOcrCardListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ocr_card_list is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMOCRLIST: {
        if ("layout/item_ocr_list_0".equals(tag)) {
          return new ItemOcrListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ocr_list is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMRADARUSER: {
        if ("layout/item_radar_user_0".equals(tag)) {
          return new ItemRadarUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_radar_user is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMRECYCLECHATROOMMEMBER: {
        if ("layout/item_recycle_chat_room_member_0".equals(tag)) {
          return new ItemRecycleChatRoomMemberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recycle_chat_room_member is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMRECYCLESINGLEIMG: {
        if ("layout/item_recycle_single_img_0".equals(tag)) {
          return new ItemRecycleSingleImgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recycle_single_img is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMSHOWCARDPROFILE: {
        if ("layout/item_show_card_profile_0".equals(tag)) {
          return new ItemShowCardProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_show_card_profile is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMSPINNERCARDTYPE: {
        if ("layout/item_spinner_card_type_0".equals(tag)) {
          return new ItemSpinnerCardTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_spinner_card_type is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMSPINNEREDITFIELD: {
        if ("layout/item_spinner_edit_field_0".equals(tag)) {
          return new ItemSpinnerEditFieldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_spinner_edit_field is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTADDPHOTOVIEW: {
        if ("layout/layout_add_photo_view_0".equals(tag)) {
          return new LayoutAddPhotoViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_add_photo_view is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTCARDDETAILTOPLAYOUT: {
        if ("layout/layout_card_detail_top_layout_0".equals(tag)) {
          return new LayoutCardDetailTopLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_card_detail_top_layout is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTEDITCARDCOMMONROW: {
        if ("layout/layout_edit_card_common_row_0".equals(tag)) {
          return new LayoutEditCardCommonRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_edit_card_common_row is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTEDITCARDCOMPANYROW: {
        if ("layout/layout_edit_card_company_row_0".equals(tag)) {
          return new LayoutEditCardCompanyRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_edit_card_company_row is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTEDITPROFILE: {
        if ("layout/layout_edit_profile_0".equals(tag)) {
          return new LayoutEditProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_edit_profile is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTMAINSELECT: {
        if ("layout/layout_main_select_0".equals(tag)) {
          return new LayoutMainSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_main_select is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTSHOWCARDROW: {
        if ("layout/layout_show_card_row_0".equals(tag)) {
          return new LayoutShowCardRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_show_card_row is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTTITLEBAR: {
        if ("layout/layout_title_bar_0".equals(tag)) {
          return new LayoutTitleBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_title_bar is invalid. Received: " + tag);
      }
      case LAYOUT_LISTADDFILED: {
        if ("layout/list_add_filed_0".equals(tag)) {
          return new ListAddFiledBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_add_filed is invalid. Received: " + tag);
      }
      case LAYOUT_LISTCARDREQUEST: {
        if ("layout/list_card_request_0".equals(tag)) {
          return new ListCardRequestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_card_request is invalid. Received: " + tag);
      }
      case LAYOUT_LISTCONTACTCHILD: {
        if ("layout/list_contact_child_0".equals(tag)) {
          return new ListContactChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_contact_child is invalid. Received: " + tag);
      }
      case LAYOUT_LISTCONTACTGROUP: {
        if ("layout/list_contact_group_0".equals(tag)) {
          return new ListContactGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_contact_group is invalid. Received: " + tag);
      }
      case LAYOUT_LISTPROFILEITEM: {
        if ("layout/list_profile_item_0".equals(tag)) {
          return new ListProfileItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_profile_item is invalid. Received: " + tag);
      }
      // Last case overall, internal id 86. A new layout sorted after list_search_child would take
      // id 87 and still fall in this block, since (87 - 1) / 50 = 1.
      case LAYOUT_LISTSEARCHCHILD: {
        if ("layout/list_search_child_0".equals(tag)) {
          return new ListSearchChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_search_child is invalid. Received: " + tag);
      }
    }
    // Reached only for an internalId outside 51 to 86. The ids from getDataBinder's group 1 are
    // exactly 51 to 86, each with a case, so this return is not hit through that path.
    return null;
  }

  /**
   * Turns an R.layout id and its inflated root view into the binding object for that layout. An
   * unknown layout id returns null without reading the view. A known id with an untagged view
   * throws RuntimeException. A known id whose tag does not match throws IllegalArgumentException
   * from the switch method. Otherwise the result is a new binding instance.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, and 0 is never assigned as an internal id.
    // So this single lookup both checks membership and yields the id.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(internalId > 0) {
      // The tag is read once, only after the layout is known, and the same object is passed to the
      // switch method for its exact string comparison.
      Object tag = view.getTag();
      // A null tag is rejected here with one message for every known layout, before the per-layout
      // check could report it as an invalid tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // lookups are split into groups of 50 layouts
      int group = (internalId - 1) / 50;
      // Worked numbers: id 1 gives (1 - 1) / 50 = 0, id 50 gives 49 / 50 = 0, id 51 gives 50 / 50
      // = 1, and id 86 gives 85 / 50 = 1. Integer division truncates, so each run of 50
      // consecutive ids maps to one group, and with ids capped at 86 only groups 0 and 1 can
      // occur.
      switch(group) {
        case 0: {
          return internalGetViewDataBinding0(component, view, internalId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, internalId, tag);
        }
      }
    }
    // Returned for a layout id missing from INTERNAL_LAYOUT_ID_LOOKUP. A group other than 0 or 1
    // would also end here, but no current internal id produces one.
    return null;
  }

  /**
   * Variant for a layout passed as an array of root views. A null or empty array returns null at
   * once. For a known layout, only the first view's tag is checked, and a missing tag throws. No
   * case here constructs a binding from an array, so every path that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same membership test as the single-view method: 0 means the layout id is not among the 86 in
    // the table.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(internalId > 0) {
      // Only views[0] is read; the other entries are never examined, and an unknown layout skips
      // even this check.
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every non-throwing path ends here, so callers always receive null from this overload.
    return null;
  }

  /**
   * Reverse of the tag check in the switch methods. Given a root tag such as
   * "layout/activity_login_0" it returns R.layout.activity_login. A null tag returns 0 before the
   * map is touched, and any string that is not one of the 86 keys also yields 0, so 0 means "no
   * layout here".
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reading sKeys triggers initialization of InnerLayoutIdLookup on its first use, per Java
    // class initialization rules. So the 86 puts run on the first getLayoutId call, not when
    // DataBinderMapperImpl itself is loaded.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is tested for null before being unboxed to int. Unboxing a null would throw
    // NullPointerException, so an unknown tag is turned into 0 instead.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name stored for localId in InnerBrLookup: 0 gives "_all", 9 gives "value".
   * SparseArray.get returns null for any id it does not hold, and that null is returned unchanged,
   * so callers must handle a null name.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a fresh one-element list on each call, holding a new base adapters mapper from the
   * androidx data binding library. The initial capacity of 1 matches that single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is needed because that class has the same simple name as this one,
    // which would otherwise shadow it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested so that its table is built on first access from convertBrIdToString rather than when
   * the outer class loads. Its keys 0 to 9 are contiguous, and the capacity of 10 matches them.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      // Ids are unique and each maps to exactly one name, so convertBrIdToString is a plain lookup
      // with no fallback or search.
      sKeys.put(0, "_all");
      sKeys.put(1, "card");
      sKeys.put(2, "group");
      sKeys.put(3, "image");
      sKeys.put(4, "map");
      sKeys.put(5, "name");
      sKeys.put(6, "profile");
      sKeys.put(7, "row");
      sKeys.put(8, "user");
      sKeys.put(9, "value");
    }
  }

  /**
   * Maps tag strings to R.layout ids, the inverse of the outer SparseIntArray combined with the
   * tag literals in the switch cases. It is a HashMap because its keys are strings. Being in its
   * own nested class, it is filled only when getLayoutId first reads sKeys.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(86);

    static {
      // Each key must be the exact literal its layout's switch case compares against, and each
      // value the same R.layout id used in the outer static block. If the two drift apart,
      // getLayoutId could return a layout id whose case then rejects the very tag it was found
      // from.
      sKeys.put("layout/aaa_for_copy_0", R.layout.aaa_for_copy);
      sKeys.put("layout/activity_buy_ad_send_time_0", R.layout.activity_buy_ad_send_time);
      sKeys.put("layout/activity_card_detail_0", R.layout.activity_card_detail);
      sKeys.put("layout/activity_chating_0", R.layout.activity_chating);
      sKeys.put("layout/activity_coupon_0", R.layout.activity_coupon);
      sKeys.put("layout/activity_coupon_detail_0", R.layout.activity_coupon_detail);
      sKeys.put("layout/activity_coupon_publish_0", R.layout.activity_coupon_publish);
      sKeys.put("layout/activity_edit_0", R.layout.activity_edit);
      sKeys.put("layout/activity_edit_card_detail_0", R.layout.activity_edit_card_detail);
      sKeys.put("layout/activity_edit_mixture_msg_0", R.layout.activity_edit_mixture_msg);
      sKeys.put("layout/activity_edit_profile_0", R.layout.activity_edit_profile);
      sKeys.put("layout/activity_exchange_0", R.layout.activity_exchange);
      sKeys.put("layout/activity_exchange_select_0", R.layout.activity_exchange_select);
      sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
      sKeys.put("layout/activity_forgot_0", R.layout.activity_forgot);
      sKeys.put("layout/activity_group_create_0", R.layout.activity_group_create);
      sKeys.put("layout/activity_group_info_0", R.layout.activity_group_info);
      sKeys.put("layout/activity_group_invite_0", R.layout.activity_group_invite);
      sKeys.put("layout/activity_group_member_0", R.layout.activity_group_member);
      sKeys.put("layout/activity_group_setting_0", R.layout.activity_group_setting);
      sKeys.put("layout/activity_hello_0", R.layout.activity_hello);
      sKeys.put("layout/activity_image_multiple_0", R.layout.activity_image_multiple);
      sKeys.put("layout/activity_join_membership_0", R.layout.activity_join_membership);
      sKeys.put("layout/activity_link_card_list_0", R.layout.activity_link_card_list);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_look_card_0", R.layout.activity_look_card);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_main_group_manager_0", R.layout.activity_main_group_manager);
      sKeys.put("layout/activity_main_include_0", R.layout.activity_main_include);
      sKeys.put("layout/activity_modern_beauty_0", R.layout.activity_modern_beauty);
      sKeys.put("layout/activity_mycard_0", R.layout.activity_mycard);
      sKeys.put("layout/activity_ocr_card_list_0", R.layout.activity_ocr_card_list);
      sKeys.put("layout/activity_ocr_result_0", R.layout.activity_ocr_result);
      sKeys.put("layout/activity_product_release_0", R.layout.activity_product_release);
      sKeys.put("layout/activity_profile_0", R.layout.activity_profile);
      sKeys.put("layout/activity_qrcode_0", R.layout.activity_qrcode);
      sKeys.put("layout/activity_qrcode_show_0", R.layout.activity_qrcode_show);
      sKeys.put("layout/activity_register_0", R.layout.activity_register);
      sKeys.put("layout/activity_request_0", R.layout.activity_request);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_select_0", R.layout.activity_select);
      sKeys.put("layout/activity_select_group_0", R.layout.activity_select_group);
      sKeys.put("layout/activity_send_to_0", R.layout.activity_send_to);
      sKeys.put("layout/activity_send_to_group_0", R.layout.activity_send_to_group);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_sms_login_0", R.layout.activity_sms_login);
      sKeys.put("layout/activity_template_0", R.layout.activity_template);
      sKeys.put("layout/activity_view_photo_0", R.layout.activity_view_photo);
      sKeys.put("layout/activity_welcome_0", R.layout.activity_welcome);
      sKeys.put("layout/data_activity_edit_profile_0", R.layout.data_activity_edit_profile);
      sKeys.put("layout/data_activity_profile_0", R.layout.data_activity_profile);
      sKeys.put("layout/dialog_card_relation_0", R.layout.dialog_card_relation);
      sKeys.put("layout/dialog_link_check_0", R.layout.dialog_link_check);
      sKeys.put("layout/dialog_select_card_0", R.layout.dialog_select_card);
      sKeys.put("layout/dialog_select_font_0", R.layout.dialog_select_font);
      sKeys.put("layout/fragment_card_request_0", R.layout.fragment_card_request);
      sKeys.put("layout/fragment_contact_0", R.layout.fragment_contact);
      sKeys.put("layout/fragment_contact_list_0", R.layout.fragment_contact_list);
      sKeys.put("layout/fragment_group_list_0", R.layout.fragment_group_list);
      sKeys.put("layout/fragment_my_0", R.layout.fragment_my);
      sKeys.put("layout/fragment_purchase_records_0", R.layout.fragment_purchase_records);
      sKeys.put("layout/item_card_image_0", R.layout.item_card_image);
      sKeys.put("layout/item_edit_card_profile_0", R.layout.item_edit_card_profile);
      sKeys.put("layout/item_link_card_list_0", R.layout.item_link_card_list);
      sKeys.put("layout/item_ocr_card_list_0", R.layout.item_ocr_card_list);
      sKeys.put("layout/item_ocr_list_0", R.layout.item_ocr_list);
      sKeys.put("layout/item_radar_user_0", R.layout.item_radar_user);
      sKeys.put("layout/item_recycle_chat_room_member_0", R.layout.item_recycle_chat_room_member);
      sKeys.put("layout/item_recycle_single_img_0", R.layout.item_recycle_single_img);
      sKeys.put("layout/item_show_card_profile_0", R.layout.item_show_card_profile);
      sKeys.put("layout/item_spinner_card_type_0", R.layout.item_spinner_card_type);
      sKeys.put("layout/item_spinner_edit_field_0", R.layout.item_spinner_edit_field);
      sKeys.put("layout/layout_add_photo_view_0", R.layout.layout_add_photo_view);
      sKeys.put("layout/layout_card_detail_top_layout_0", R.layout.layout_card_detail_top_layout);
      sKeys.put("layout/layout_edit_card_common_row_0", R.layout.layout_edit_card_common_row);
      sKeys.put("layout/layout_edit_card_company_row_0", R.layout.layout_edit_card_company_row);
      sKeys.put("layout/layout_edit_profile_0", R.layout.layout_edit_profile);
      sKeys.put("layout/layout_main_select_0", R.layout.layout_main_select);
      sKeys.put("layout/layout_show_card_row_0", R.layout.layout_show_card_row);
      sKeys.put("layout/layout_title_bar_0", R.layout.layout_title_bar);
      sKeys.put("layout/list_add_filed_0", R.layout.list_add_filed);
      sKeys.put("layout/list_card_request_0", R.layout.list_card_request);
      sKeys.put("layout/list_contact_child_0", R.layout.list_contact_child);
      sKeys.put("layout/list_contact_group_0", R.layout.list_contact_group);
      sKeys.put("layout/list_profile_item_0", R.layout.list_profile_item);
      sKeys.put("layout/list_search_child_0", R.layout.list_search_child);
    }
  }
}
