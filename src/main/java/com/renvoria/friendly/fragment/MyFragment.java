/*
 * Shows the user's own card area: a swipeable banner of their cards, a VIP marker for the card on
 * screen, a message badge, and a grid of feature tiles that act on the selected card. The card
 * list comes either from CardManager's local copy or from the card service, as the update flag
 * read in onResume decides. loadData stores that list in cardList, and updatePagerAdapter rebuilds
 * mInitBanner from it. Tile handlers, goShopping and getSelectCardId then read the card at the
 * banner's current position, so most of them return early while cardList is still null. Adding a
 * card from a gallery image is a chain: showCardMakeDialog opens the picker, onActivityResult
 * sends the picked file to cropping under request 444, and the crop result opens OCR recognition.
 */
package com.renvoria.friendly.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvoria.friendly.R;
import com.renvoria.friendly.activity.BindCardActivity;
import com.renvoria.friendly.activity.CamActivity;
import com.renvoria.friendly.activity.CardDetailActivity;
import com.renvoria.friendly.activity.CouponActivity;
import com.renvoria.friendly.activity.CouponHistoryActivity;
import com.renvoria.friendly.activity.GroupCreateActivity;
import com.renvoria.friendly.activity.MainActivity;
import com.renvoria.friendly.activity.ModernBeautyActivity;
import com.renvoria.friendly.activity.OCRCardsActivity;
import com.renvoria.friendly.activity.OCRRecognizeActivity;
import com.renvoria.friendly.activity.SettingActivity;
import com.renvoria.friendly.activity.TemplateActivity;
import com.renvoria.friendly.activity.WebViewActivity;
import com.renvoria.friendly.common.CropUtils;
import com.renvoria.friendly.common.MatisseGlideEngine;
import com.renvoria.friendly.databinding.FragmentMyBinding;
import com.renvoria.friendly.dialog.CommonDialog;
import com.renvoria.friendly.dialog.SelectCardDialog;
import com.renvoria.friendly.dialog.ShareLimitDialog;
import com.renvoria.friendly.manager.CardManager;
import com.renvoria.friendly.models.CardList;
import com.renvoria.friendly.models.CardProfileDetail;
import com.renvoria.friendly.models.MainItemData;
import com.renvoria.friendly.models.ShopInfo;
import com.renvoria.friendly.models.events.RedCountEvent;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.CheckUtils;
import com.renvoria.friendly.utils.DataUtils;
import com.renvoria.friendly.utils.InitBanner;
import com.renvoria.friendly.utils.PermissionUtils;
import com.renvoria.friendly.utils.ToastUtils;
import com.renvoria.friendly.utils.Var;
import com.renvoria.friendly.views.BadgeView;
import com.renvoria.friendly.views.GridDividerItemDecoration;
import com.renvoria.friendly.views.HightLightView;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.jaydenxiao.guider.HighLightGuideView;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class MyFragment extends BaseFragment implements View.OnClickListener {
  /**
   * Request code for the Matisse gallery picker started from the card-making dialog;
   * onActivityResult matches it to start cropping.
   */
  private static final int REQUEST_CODE_IMG_CHOOSE = 1000;
  private FragmentMyBinding mBinding;
  /**
   * Badge drawn on messageLayout; its number is set from outside through bellCount, and it stays
   * null until onViewCreated runs.
   */
  private BadgeView ballBadgeView;
  /**
   * Rebuilt on every updatePagerAdapter call, so it is null until a card list has been shown once;
   * tile handlers and getSendByNfcCardID read the current position from it.
   */
  private InitBanner mInitBanner;
  /**
   * Last loaded card list, null until loadData fills it from the cache or the server; indexing it
   * with the banner position relies on that position being a valid list index.
   */
  CardList cardList;

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mBinding = DataBindingUtil.bind(view);
    ballBadgeView = new BadgeView(getActivity());
    ballBadgeView.setBadgeMargin(3);
    ballBadgeView.setTargetView(mBinding.messageLayout);
    mBinding.messageLayout.setOnClickListener(this);
    mBinding.settingLayout.setOnClickListener(this);
    // Tiles come from DataUtils.getMainHomeData; each item's type selects the branch in
    // MyAdapter's click switch.
    MyAdapter myAdapter = new MyAdapter(DataUtils.getMainHomeData(getContext()));
    mBinding.recyclerView.setAdapter(myAdapter);
    mBinding.recyclerView.addItemDecoration(new GridDividerItemDecoration(getContext(), true));
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so coming back from another screen either reuses the cached list or
    // refetches it, as the stored update flag decides.
    loadData(preferencesManager.getUpdate());
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  /**
   * Binds each tile's icon and text and dispatches its click by item type; a type with no case
   * does nothing.
   */
  private class MyAdapter extends BaseQuickAdapter<MainItemData, BaseViewHolder> {
    public MyAdapter(List<MainItemData> data) {
      super(R.layout.item_my_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainItemData item) {
      ImageView iconView = helper.getView(R.id.iv_icon);
      iconView.setImageResource(item.getIconResId());
      helper.setText(R.id.tv_text, item.getTextResId());
      helper.getView(R.id.rootView).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Types 0, 2, 4 and 5 use the card under the banner's current position and stop while
          // cardList is null; type 6 stops the same way inside goShopping.
          switch (item.getType()) {
            case 0:
              // The detail view opens only when CommonDialog.isHadCardDialog returns true.
              if (CommonDialog.isHadCardDialog(getActivity())) {
                if (cardList == null) return;
                Intent intent2 = new Intent(getContext(), CardDetailActivity.class);
                intent2.putExtra("type", "TYPE_VIEW");
                intent2.putExtra("cid",
                    cardList.getList().get(mInitBanner.getCurrentPosition()).getCard_id());
                startActivity(intent2);
              }
              break;
            case 1://名片制作
              showCardMakeDialog();
              break;
            case 2://获取二维码
              if (CommonDialog.isHadCardDialog(getActivity())) {
                if (cardList == null) return;
                ShareLimitDialog limitDialog = new ShareLimitDialog(getActivity(),
                    cardList.getList().get(mInitBanner.getCurrentPosition()).getCard_id());
                limitDialog.checkProfileFull();
              }
              break;
            case 3://OCR卡片库
              startActivity(new Intent(getActivity(), OCRCardsActivity.class));
              break;
            case 4://nfc设置
              // Camera permission is requested before binding; if it is refused, permissionNo does
              // nothing.
              new PermissionUtils(getActivity(), Manifest.permission.CAMERA) {
                @Override
                public void permissionOk(List<String> permissions) {
                  if (cardList == null) return;
                  Intent intent = new Intent(getContext(), BindCardActivity.class);
                  intent.putExtra("cardId", cardList.getList().get(mInitBanner.getCurrentPosition()).getCard_id());
                  intent.putExtra("cardImg", cardList.getList().get(mInitBanner.getCurrentPosition()).getCard_pic_big());
                  startActivity(intent);
                }

                @Override
                protected void permissionNo(List<String> nooptions) {

                }
              };
              break;
            case 5:
              if (cardList == null) return;
              String cardId = cardList.getList().get(mInitBanner.getCurrentPosition()).getCard_id();
              // Same shop token request as goShopping, but on success this branch opens the seller
              // login URL instead of the shop login URL.
              Call<ShopInfo> shopCall = RestClient.getSingleton().getOtherService(Var.API_SERVER).generaShopToken(cardId);
              shopCall.enqueue(new BaseCallback<ShopInfo>(getActivity()) {
                @Override
                public void onSuccess(ShopInfo shopInfo) {
                  // Skips opening the page if the fragment has lost its context by the time the
                  // response arrives.
                  if (getContext() != null) {
                    String url = shopInfo.getSeller_login_url();
                    Intent intent2 = new Intent(getContext(), WebViewActivity.class);
                    intent2.putExtra("intent_string", url);
                    startActivity(intent2);
                  }
                }
              });
              break;
            case 6:
              goShopping(null);
              break;
            case 7:
              Intent intent3 = new Intent();
              intent3.setClass(getContext(), WebViewActivity.class);
              intent3.putExtra("intent_string", Var.iconX_teaching_url);
              intent3.putExtra("title", getString(R.string.iconx_teaching));
              startActivity(intent3);
              break;
            case 8:
              new PermissionUtils(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE,
                      Manifest.permission.CAMERA,
                      Manifest.permission.WRITE_EXTERNAL_STORAGE,
                      Manifest.permission.ACCESS_COARSE_LOCATION) {
                @Override
                public void permissionOk(List<String> permissions) {
                  Intent intent = new Intent(getContext(), ModernBeautyActivity.class);
                  Pair<Double, Double> latlong = preferencesManager.getLatLng();
                  // A zero in either coordinate counts as no stored location; for example (31.2,
                  // 0.0) does not open ModernBeautyActivity and starts a location request instead.
                  if (latlong.first != 0 && latlong.second != 0) {
                    intent.putExtra("latitude", latlong.first);
                    intent.putExtra("longitude", latlong.second);
                    startActivity(intent);
                  } else {
                    //去获取地理位置
                    if (mActivity != null && !mActivity.isFinishing()) {
                      // Casts the host to MainActivity, sets its isRequestQrCodeLoc flag, shows a
                      // progress message and starts its location client; nothing is opened in this
                      // branch.
                      MainActivity activity = ((MainActivity) mActivity);
                      activity.isRequestQrCodeLoc = true;
                      activity.showProgress(getString(R.string.loading_get_location));
                      activity.mLocationClient.start();
                    }
                  }
                }

                @Override
                protected void permissionNo(List<String> nooptions) {

                }
              };
              break;
            case 9://领券记录
              Intent intent4 = new Intent(getContext(), CouponHistoryActivity.class);
              // getSelectCardId returns null when no list is loaded, so the history screen can
              // receive a null card id.
              intent4.putExtra("cardId", getSelectCardId());
              startActivity(intent4);
              break;
            case 10://优惠券
              startActivity(CouponActivity.class);
              break;
            case 11:
              if (CommonDialog.isHadCardDialog(getActivity())) {
                // SelectCardDialog hands the chosen card's id to clickConfirm, which opens group
                // creation for that card.
                new SelectCardDialog(getActivity()) {
                  @Override
                  public void clickConfirm(String cardId) {
                    Intent intent = new Intent(MyFragment.this.getContext(), GroupCreateActivity.class);
                    intent.putExtra("card_id", cardId);
                    startActivity(intent);
                  }
                }.setConfirmBtnString(getString(R.string.use_card_to_create_group));
              } else {
                Toast.makeText(mActivity, R.string.no_card_no_create_group, Toast.LENGTH_SHORT).show();
              }
              break;
          }
        }
      });
    }
  }

  /**
   * A call made before onViewCreated is ignored because the badge does not exist yet.
   */
  public void bellCount(int count) {
    if (ballBadgeView != null) ballBadgeView.setBadgeCount(count);
  }

  public void loadData(boolean isUpdate) {
    //如果不需要更新且有缓存
    if (!isUpdate) {
      if (cardList == null) {
        cardList = CardManager.getInstance(getContext()).getMyCardList();
        updatePagerAdapter(cardList);
      } else {
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            showVipView(getSelectCardId());
          }
        }, 500);
      }
      return;
    }
    // With an update, the server list replaces cardList, its VIP flags and the local copy, then
    // the banner is rebuilt and the update flag is cleared, so the next resume uses the cache.
    Call<CardList> cardListCall = RestClient.getSingleton().getCardService().getCardList();
    cardListCall.enqueue(new BaseCallback<CardList>(getActivity()) {
      @Override
      public void onSuccess(CardList cardList) {
        MyFragment.this.cardList = cardList;
        saveVipDates(cardList.getList());
        CardManager.getInstance(getContext()).saveOrUpdateMyCardList(cardList.getList());
        updatePagerAdapter(cardList);
        preferencesManager.setUpdate(false);
        // After a successful fetch, a RedCountEvent built with 3 is posted on the default
        // EventBus.
        EventBus.getDefault().post(new RedCountEvent(3));
        isShowCreateCardDialog();
      }
    });
    // Adds the call to mCalls, a list inherited from BaseFragment.
    mCalls.add(cardListCall);
  }

  private void updatePagerAdapter(final CardList cardList) {
    // A new InitBanner is built over the slider for every list, holding the slider view through a
    // WeakReference.
    mInitBanner = new InitBanner(getActivity(), new WeakReference<View>(mBinding.slider), cardList, true, false);
    // The first card's badge, if there is a card, is shown before any page change fires.
    if (!cardList.getList().isEmpty()) showVipView(cardList.getList().get(0).getCard_id());
    mInitBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Page p maps to list index p - 1 and is used only for p from 1 to size; with three cards,
        // pages 1, 2 and 3 show cards 0, 1 and 2, while pages 0 and 4 leave the marker unchanged.
        if (position > 0 && position < cardList.getList().size() + 1) {
          showVipView(cardList.getList().get(position - 1).getCard_id());
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    // The slider guide appears only on first open, with exactly one card whose big picture path
    // contains "blank_card"; the first-open flag is cleared before it shows, so it appears once.
    if (preferencesManager.isFirstOpen() && cardList != null && cardList.getList().size() == 1
        && cardList.getList().get(0).getCard_pic_big().contains("blank_card")) {
      preferencesManager.setFirstOpen(false);
      HightLightView highLightView = new HightLightView(getActivity(), R.string.guide_slile);
      HighLightGuideView.builder(getActivity())
          .addHighLightGuidView(mBinding.slider, highLightView.getBitmap()).setHighLightStyle(0).show();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Result code 1 logs out whichever request it answers; it is checked first, so it takes
    // precedence over the other branches.
    if (resultCode == 1) {
      preferencesManager.exitLogin(getActivity());
    } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_IMG_CHOOSE) {
      if (data == null) {
        return;
      }
      List<String> selectedPhotos = Matisse.obtainPathResult(data);
      if (selectedPhotos != null && selectedPhotos.size() > 0) {
        // The first picked path is cropped under request code 444, which the next branch handles;
        // 5 and 3 are passed through to CropUtils.crop.
        CropUtils.crop(this, selectedPhotos.get(0), 444, 5, 3);
      }
    } else if (resultCode == Activity.RESULT_OK && requestCode == 444) {
      // A successful crop sends the file at CropUtils.CROP_PHPTP_CHCHE_PATH to
      // OCRRecognizeActivity, with intent_boolean and isUseDefault both set to true.
      Intent cropIntent = new Intent();
      cropIntent.setClass(getContext(), OCRRecognizeActivity.class);
      cropIntent.putExtra("path", CropUtils.CROP_PHPTP_CHCHE_PATH);
      cropIntent.putExtra("intent_boolean", true);
      cropIntent.putExtra("isUseDefault", true);
      startActivity(cropIntent);
    } else if (resultCode == UCrop.RESULT_ERROR && requestCode == 444) {
      // crop failed
      if (data != null) {
        // uCrop reports its failure under this extra key; it is logged when present, and the error
        // toast appears either way.
        Throwable throwable = (Throwable) data.getSerializableExtra("com.yalantis.ucrop.Error");
        if (throwable != null) Log.e("ucrop", throwable.toString());
      }
      ToastUtils.showToast(getString(R.string.ucrop_error));
    }
  }

  @Override
  protected int getContentViewLayoutId() {
    return R.layout.fragment_my;
  }

  /**
   * mInitBanner is assigned only in updatePagerAdapter, so this needs a card list to have been
   * shown first.
   */
  public String getSendByNfcCardID() {
    return mInitBanner.getCurrentCardID();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.messageLayout://消息列表
        ((MainActivity) getActivity()).showLeftMenu();
        break;
      case R.id.settingLayout:
        // Settings is started with request code 0; a result code of 1 from it logs out in
        // onActivityResult.
        startActivityForResult(new Intent(getActivity(), SettingActivity.class), 0);
        break;
    }
  }


  private void startTemplate() {
    Intent intent = new Intent();
    intent.setClass(getContext(), TemplateActivity.class);
    startActivity(intent);
  }

  // 跳转商城
  public void goShopping(final String encoedStr) {
    // With a deep-link string and no loaded list, the first card of CardManager's stored list is
    // used; otherwise the card under the banner is used, and nothing happens without a loaded
    // list.
    String card_id = null;
    if (encoedStr != null && cardList == null) {
      card_id = CardManager.getInstance(getContext()).getMyCardList().getList().get(0).getCard_id();
    } else {
      if (cardList == null) return;
      card_id = cardList.getList().get(mInitBanner.getCurrentPosition()).getCard_id();
    }
    final String cardID = card_id;
    Call<ShopInfo> shopCall = RestClient.getSingleton().getOtherService(Var.API_SERVER).generaShopToken(card_id);
    shopCall.enqueue(new BaseCallback<ShopInfo>(getActivity()) {
      @Override
      public void onSuccess(ShopInfo shopInfo) {
        String url = shopInfo.getShop_login_url();
        // A non-empty string is added as a query parameter: a shop URL "u" with "abc" becomes
        // "u?to=abc"; null or "" leaves the URL unchanged.
        if (!TextUtils.isEmpty(encoedStr)) {
          url = url + "?to=" + encoedStr;
        }
        if (getContext() != null) {
          Intent intent2 = new Intent();
          intent2.setClass(getContext(), WebViewActivity.class);
          intent2.putExtra("intent_string", url);
          intent2.putExtra("title", getString(R.string.shopping));
          intent2.putExtra("myCid", cardID);
          startActivity(intent2);
        }
      }
    });
  }


  public String getSelectCardId() {
    if (cardList != null && CheckUtils.isValidList(cardList.getList())) {
      // Reads the position from the slider view itself rather than from mInitBanner, and only when
      // CheckUtils.isValidList accepts the list.
      return cardList.getList().get(mBinding.slider.getCurrentPosition()).getCard_id();
    } else return null;
  }

  public void isShowCreateCardDialog() {
    // Shows only while resumed, with exactly one card, and on first login; the flag is cleared
    // afterwards, so the dialog appears once.
    if (!isResumed()) return;
    if (cardList == null) return;
    if (cardList.getList().size() == 1)
      if (preferencesManager.isFirstLogin()) {
        showCardMakeDialog();
        preferencesManager.setFirstLogin(false);
      }
  }

  private void showVipView(String cardId) {
    // INVISIBLE rather than GONE keeps the marker's space in the layout when the card is not VIP.
    mBinding.ivVip.setVisibility(preferencesManager.isVip(cardId) ? View.VISIBLE : View.INVISIBLE);
  }

  private void saveVipDates(List<CardProfileDetail> list) {
    for (CardProfileDetail detail : list) {
      // The VIP flag stored for each card id is that card's isAd_expire value.
      preferencesManager.setVip(detail.getCard_id(), detail.isAd_expire());
    }
  }

  private void showCardMakeDialog() {
    // Builds the add-card dialog from dialog_add_card; each button dismisses it before acting.
    final NiftyDialogBuilder typeBuilder = new NiftyDialogBuilder(getContext(), null,
        null, R.layout.dialog_add_card, null,
        Effectstype.RotateBottom, null, null, true);

    typeBuilder
        .findViewById(R.id.button1)
        .setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            typeBuilder.dismiss();
            // button1 asks for storage and camera permissions, then opens CamActivity with
            // intent_boolean set to true.
            new PermissionUtils(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE) {
              @Override
              public void permissionOk(List<String> permissions) {
                Intent intent = new Intent();
                intent.setClass(getContext(), CamActivity.class);
                intent.putExtra("intent_boolean", true);
                startActivity(intent);
              }

              @Override
              protected void permissionNo(List<String> nooptions) {

              }
            };
          }
        });
    typeBuilder.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener(
    ) {
      @Override
      public void onClick(View v) {
        typeBuilder.dismiss();
        // button2 opens TemplateActivity through startTemplate.
        startTemplate();
      }
    });
    typeBuilder.findViewById(R.id.button3).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        typeBuilder.dismiss();
        new PermissionUtils(getActivity(),
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE) {
          @Override
          public void permissionOk(List<String> permissions) {
            // Picks a single JPEG, PNG or BMP image; the result returns to onActivityResult under
            // REQUEST_CODE_IMG_CHOOSE, which starts the crop.
            Matisse.from(MyFragment.this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.BMP))
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(1).restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new MatisseGlideEngine())
                .theme(R.style.Matisse_Dracula)
                .forResult(REQUEST_CODE_IMG_CHOOSE);
          }

          @Override
          protected void permissionNo(List<String> nooptions) {

          }
        };
      }
    });
    typeBuilder.findViewById(R.id.closedImg2).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        typeBuilder.dismiss();
      }
    });
    typeBuilder.show();
  }
}
