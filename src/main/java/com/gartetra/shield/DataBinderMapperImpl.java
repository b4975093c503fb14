/*
 * Maps layout resource ids and root-view tags to the generated binding classes for eleven layouts.
 * A layout id is first translated through INTERNAL_LAYOUT_ID_LOOKUP to a local key from 1 to 11.
 * getDataBinder then requires the root view's tag to equal that layout's "layout/<name>_0" string
 * before it constructs the matching BindingImpl. getLayoutId works in the reverse direction, from
 * tag string to resource id, through InnerLayoutIdLookup. convertBrIdToString resolves binding
 * variable ids through InnerBrLookup, and collectDependencies adds the library's base-adapters
 * mapper so lookups can reach it too.
 */
package com.gartetra.shield;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gartetra.shield.databinding.ActivityEmailRegisterSmartBindingImpl;
import com.gartetra.shield.databinding.ActivityEmailSigninSmartBindingImpl;
import com.gartetra.shield.databinding.ActivityMasterkeyGoogleProductBindingImpl;
import com.gartetra.shield.databinding.ActivitySmartWebviewBindingImpl;
import com.gartetra.shield.databinding.ActivitySmartWelcomeBindingImpl;
import com.gartetra.shield.databinding.NewtwoBindingImpl;
import com.gartetra.shield.databinding.SmartDialogThirdAppBindingImpl;
import com.gartetra.shield.databinding.SmartGuidleVipPageBindingImpl;
import com.gartetra.shield.databinding.SmartPermissionGuidePageBindingImpl;
import com.gartetra.shield.databinding.SmartProtocalSettingActivityBindingImpl;
import com.gartetra.shield.databinding.GarteTraHomePageBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout keys start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 is
   * reserved to mean "not one of these layouts"; new keys must stay positive and unique.
   */
  private static final int LAYOUT_ACTIVITYEMAILREGISTERSMART = 1;

  private static final int LAYOUT_ACTIVITYEMAILSIGNINSMART = 2;

  private static final int LAYOUT_ACTIVITYMASTERKEYGOOGLEPRODUCT = 3;

  private static final int LAYOUT_ACTIVITYSMARTWEBVIEW = 4;

  private static final int LAYOUT_ACTIVITYSMARTWELCOME = 5;

  private static final int LAYOUT_NEWTWO = 6;

  private static final int LAYOUT_SMARTDIALOGTHIRDAPP = 7;

  private static final int LAYOUT_SMARTGUIDLEVIPPAGE = 8;

  private static final int LAYOUT_SMARTPERMISSIONGUIDEPAGE = 9;

  private static final int LAYOUT_SMARTPROTOCALSETTINGACTIVITY = 10;

  /**
   * Key for smart_vpn_home_page, whose binding class is GarteTraHomePageBindingImpl rather than a
   * class named after the layout.
   */
  private static final int LAYOUT_SMARTVPNHOMEPAGE = 11;

  /**
   * Capacity 11 matches the number of entries added below; it only presizes the array and sets no
   * limit.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    // Each put pairs an R.layout id with its local key; a layout left out here makes getDataBinder
    // return null for it, even if the switch has a case for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_email_register_smart, LAYOUT_ACTIVITYEMAILREGISTERSMART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_email_signin_smart, LAYOUT_ACTIVITYEMAILSIGNINSMART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_masterkey_google_product, LAYOUT_ACTIVITYMASTERKEYGOOGLEPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_smart_webview, LAYOUT_ACTIVITYSMARTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_smart_welcome, LAYOUT_ACTIVITYSMARTWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newtwo, LAYOUT_NEWTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smart_dialog_third_app, LAYOUT_SMARTDIALOGTHIRDAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smart_guidle_vip_page, LAYOUT_SMARTGUIDLEVIPPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smart_permission_guide_page, LAYOUT_SMARTPERMISSIONGUIDEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smart_protocal_setting_activity, LAYOUT_SMARTPROTOCALSETTINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smart_vpn_home_page, LAYOUT_SMARTVPNHOMEPAGE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown layout ids yield 0 from the lookup, which skips the block and reaches return null.
    // Example: R.layout.newtwo gives 6, so the view's tag must equal "layout/newtwo_0" to produce
    // a NewtwoBindingImpl.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked before the switch, so a known layout whose root view has no tag fails
      // with RuntimeException rather than IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYEMAILREGISTERSMART: {
          // equals is called on the literal, so a tag of any type can be compared; a tag naming
          // another layout, or one that is not a String, throws below instead of returning null.
          if("layout/activity_email_register_smart_0".equals(tag)) {
            return new ActivityEmailRegisterSmartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_email_register_smart is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEMAILSIGNINSMART: {
          if("layout/activity_email_signin_smart_0".equals(tag)) {
            return new ActivityEmailSigninSmartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_email_signin_smart is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMASTERKEYGOOGLEPRODUCT: {
          if("layout/activity_masterkey_google_product_0".equals(tag)) {
            return new ActivityMasterkeyGoogleProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_masterkey_google_product is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSMARTWEBVIEW: {
          if("layout/activity_smart_webview_0".equals(tag)) {
            return new ActivitySmartWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_smart_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSMARTWELCOME: {
          if("layout/activity_smart_welcome_0".equals(tag)) {
            return new ActivitySmartWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_smart_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWTWO: {
          if("layout/newtwo_0".equals(tag)) {
            return new NewtwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newtwo is invalid. Received: " + tag);
        }
        case  LAYOUT_SMARTDIALOGTHIRDAPP: {
          if("layout/smart_dialog_third_app_0".equals(tag)) {
            return new SmartDialogThirdAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for smart_dialog_third_app is invalid. Received: " + tag);
        }
        case  LAYOUT_SMARTGUIDLEVIPPAGE: {
          if("layout/smart_guidle_vip_page_0".equals(tag)) {
            return new SmartGuidleVipPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for smart_guidle_vip_page is invalid. Received: " + tag);
        }
        case  LAYOUT_SMARTPERMISSIONGUIDEPAGE: {
          if("layout/smart_permission_guide_page_0".equals(tag)) {
            return new SmartPermissionGuidePageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for smart_permission_guide_page is invalid. Received: " + tag);
        }
        case  LAYOUT_SMARTPROTOCALSETTINGACTIVITY: {
          if("layout/smart_protocal_setting_activity_0".equals(tag)) {
            return new SmartProtocalSettingActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for smart_protocal_setting_activity is invalid. Received: " + tag);
        }
        // The layout name and the binding class name differ here, but the expected tag still
        // follows the layout name.
        case  LAYOUT_SMARTVPNHOMEPAGE: {
          if("layout/smart_vpn_home_page_0".equals(tag)) {
            return new GarteTraHomePageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for smart_vpn_home_page is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before the lookup, so views[0] below is always in range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; once a known layout passes this check, the method
      // still returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for any tag that has no entry in
    // InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/activity_smart_welcome_0" returns R.layout.activity_smart_welcome, while
    // "layout/activity_smart_welcome_1" has no entry and yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id other than 0, since the table holds only _all at index 0.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The single dependency is the library's base-adapters mapper; capacity 1 presizes the list
    // for that one entry.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: its table is built by the static block only when the class is first used, on the
   * first convertBrIdToString call.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Reverse of the switch in getDataBinder. The tag strings here must match the ones checked
   * there, or a tag that getLayoutId resolves would then be rejected when binding.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/activity_email_register_smart_0", com.gartetra.shield.R.layout.activity_email_register_smart);
      sKeys.put("layout/activity_email_signin_smart_0", com.gartetra.shield.R.layout.activity_email_signin_smart);
      sKeys.put("layout/activity_masterkey_google_product_0", com.gartetra.shield.R.layout.activity_masterkey_google_product);
      sKeys.put("layout/activity_smart_webview_0", com.gartetra.shield.R.layout.activity_smart_webview);
      sKeys.put("layout/activity_smart_welcome_0", com.gartetra.shield.R.layout.activity_smart_welcome);
      sKeys.put("layout/newtwo_0", com.gartetra.shield.R.layout.newtwo);
      sKeys.put("layout/smart_dialog_third_app_0", com.gartetra.shield.R.layout.smart_dialog_third_app);
      sKeys.put("layout/smart_guidle_vip_page_0", com.gartetra.shield.R.layout.smart_guidle_vip_page);
      sKeys.put("layout/smart_permission_guide_page_0", com.gartetra.shield.R.layout.smart_permission_guide_page);
      sKeys.put("layout/smart_protocal_setting_activity_0", com.gartetra.shield.R.layout.smart_protocal_setting_activity);
      sKeys.put("layout/smart_vpn_home_page_0", com.gartetra.shield.R.layout.smart_vpn_home_page);
    }
  }
}
