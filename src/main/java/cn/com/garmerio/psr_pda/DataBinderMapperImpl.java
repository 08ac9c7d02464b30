/*
 * Maps this app's layout resource ids to their binding classes and back. getDataBinder turns a
 * layout resource id into a small local number through INTERNAL_LAYOUT_ID_LOOKUP, checks the root
 * view's tag against the expected "layout/<name>_0" string and builds the matching binding.
 * getLayoutId goes the other way, turning such a tag into the resource id through
 * InnerLayoutIdLookup, and convertBrIdToString turns the ids declared in BR into their names. The
 * LAYOUT_ constants, both lookup tables and the switch cases must list the same fourteen layouts,
 * or a layout will resolve in one direction but not the other.
 */
package cn.com.garmerio.psr_pda;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.garmerio.psr_pda.databinding.ActivityAlipayBindingImpl;
import cn.com.garmerio.psr_pda.databinding.ActivityFixedQrcodeAlipayBindingImpl;
import cn.com.garmerio.psr_pda.databinding.ActivityFixedQrcodeWeChatBindingImpl;
import cn.com.garmerio.psr_pda.databinding.ActivityLoginBindingImpl;
import cn.com.garmerio.psr_pda.databinding.ActivityMainBindingImpl;
import cn.com.garmerio.psr_pda.databinding.ActivityOrderBindingImpl;
import cn.com.garmerio.psr_pda.databinding.ActivityOrderConfirmBindingImpl;
import cn.com.garmerio.psr_pda.databinding.ActivityOrderViewBindingImpl;
import cn.com.garmerio.psr_pda.databinding.ActivitySplashBindingImpl;
import cn.com.garmerio.psr_pda.databinding.ActivityStatisticAdvancedBindingImpl;
import cn.com.garmerio.psr_pda.databinding.ActivityStatisticDetailBindingImpl;
import cn.com.garmerio.psr_pda.databinding.ActivityStatisticsHomeBindingImpl;
import cn.com.garmerio.psr_pda.databinding.ActivityWechatPayBindingImpl;
import cn.com.garmerio.psr_pda.databinding.FragmentOrderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only static tables, so every instance keeps no state of its own and returns the same
 * results.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 and must stay distinct and above zero, because getDataBinder treats 0
   * as a layout this mapper does not handle.
   */
  private static final int LAYOUT_ACTIVITYALIPAY = 1;

  private static final int LAYOUT_ACTIVITYFIXEDQRCODEALIPAY = 2;

  private static final int LAYOUT_ACTIVITYFIXEDQRCODEWECHAT = 3;

  private static final int LAYOUT_ACTIVITYLOGIN = 4;

  private static final int LAYOUT_ACTIVITYMAIN = 5;

  private static final int LAYOUT_ACTIVITYORDER = 6;

  private static final int LAYOUT_ACTIVITYORDERCONFIRM = 7;

  private static final int LAYOUT_ACTIVITYORDERVIEW = 8;

  private static final int LAYOUT_ACTIVITYSPLASH = 9;

  private static final int LAYOUT_ACTIVITYSTATISTICADVANCED = 10;

  private static final int LAYOUT_ACTIVITYSTATISTICDETAIL = 11;

  private static final int LAYOUT_ACTIVITYSTATISTICSHOME = 12;

  private static final int LAYOUT_ACTIVITYWECHATPAY = 13;

  private static final int LAYOUT_FRAGMENTORDER = 14;

  /**
   * Keys are layout resource ids and values are the LAYOUT_ numbers, with a capacity of 14 to
   * match the entry count; SparseIntArray.get returns 0 for a missing key, which is why no
   * constant may be 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // Filled once when the class loads, before any getDataBinder call can read the table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_alipay, LAYOUT_ACTIVITYALIPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fixed_qrcode_alipay, LAYOUT_ACTIVITYFIXEDQRCODEALIPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fixed_qrcode_we_chat, LAYOUT_ACTIVITYFIXEDQRCODEWECHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order, LAYOUT_ACTIVITYORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_confirm, LAYOUT_ACTIVITYORDERCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_view, LAYOUT_ACTIVITYORDERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_statistic_advanced, LAYOUT_ACTIVITYSTATISTICADVANCED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_statistic_detail, LAYOUT_ACTIVITYSTATISTICDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_statistics_home, LAYOUT_ACTIVITYSTATISTICSHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wechat_pay, LAYOUT_ACTIVITYWECHATPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order, LAYOUT_FRAGMENTORDER);
  }

  /**
   * Example: for R.layout.activity_login the lookup yields 4, so a view tagged
   * "layout/activity_login_0" gets an ActivityLoginBindingImpl, while a view tagged
   * "layout/activity_main_0" raises IllegalArgumentException; a layout id absent from the table
   * yields 0 and the method returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A zero result means the id belongs to no layout listed here, and the view is never read, so
    // a missing tag only fails for known layouts.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view carries no tag cannot be checked, so this fails at once
        // instead of binding the wrong view.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYALIPAY: {
          // The tag must name this exact layout with the _0 suffix; equals is called on the
          // literal, so a tag that is not a String fails the match and reaches the throw below.
          if ("layout/activity_alipay_0".equals(tag)) {
            return new ActivityAlipayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_alipay is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFIXEDQRCODEALIPAY: {
          if ("layout/activity_fixed_qrcode_alipay_0".equals(tag)) {
            return new ActivityFixedQrcodeAlipayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fixed_qrcode_alipay is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFIXEDQRCODEWECHAT: {
          if ("layout/activity_fixed_qrcode_we_chat_0".equals(tag)) {
            return new ActivityFixedQrcodeWeChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fixed_qrcode_we_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDER: {
          if ("layout/activity_order_0".equals(tag)) {
            return new ActivityOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERCONFIRM: {
          if ("layout/activity_order_confirm_0".equals(tag)) {
            return new ActivityOrderConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERVIEW: {
          if ("layout/activity_order_view_0".equals(tag)) {
            return new ActivityOrderViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTATISTICADVANCED: {
          if ("layout/activity_statistic_advanced_0".equals(tag)) {
            return new ActivityStatisticAdvancedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_statistic_advanced is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTATISTICDETAIL: {
          if ("layout/activity_statistic_detail_0".equals(tag)) {
            return new ActivityStatisticDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_statistic_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTATISTICSHOME: {
          if ("layout/activity_statistics_home_0".equals(tag)) {
            return new ActivityStatisticsHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_statistics_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWECHATPAY: {
          if ("layout/activity_wechat_pay_0".equals(tag)) {
            return new ActivityWechatPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wechat_pay is invalid. Received: " + tag);
        }
        // Every case either returns a binding or throws, so none falls through to the next.
        case  LAYOUT_FRAGMENTORDER: {
          if ("layout/fragment_order_0".equals(tag)) {
            return new FragmentOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP, since every listed
    // number has a case that returns or throws.
    return null;
  }

  /**
   * A null or empty array returns null; for a known layout the method throws when the first view
   * has no tag, and otherwise it returns null, as no layout here has a case for several root
   * views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverses the tag check in getDataBinder by looking the tag up in InnerLayoutIdLookup, and a
   * null or unknown tag gives 0; for example "layout/fragment_order_0" returns
   * R.layout.fragment_order.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name for a BR id, such as "viewModel" for 1; an id missing from InnerBrLookup
   * gives null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new one-element list holding the mapper from
   * androidx.databinding.library.baseAdapters, so callers consult that mapper as well as this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Entries must line up with the constants in BR, with index 0 as _all and 1 as viewModel.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Kept in a nested class so the map is built only when getLayoutId first reads it, not when
   * DataBinderMapperImpl loads; each key is the same tag string that getDataBinder compares
   * against.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      // Each key must match the literal in the corresponding getDataBinder case exactly, suffix
      // included.
      sKeys.put("layout/activity_alipay_0", R.layout.activity_alipay);
      sKeys.put("layout/activity_fixed_qrcode_alipay_0", R.layout.activity_fixed_qrcode_alipay);
      sKeys.put("layout/activity_fixed_qrcode_we_chat_0", R.layout.activity_fixed_qrcode_we_chat);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_order_0", R.layout.activity_order);
      sKeys.put("layout/activity_order_confirm_0", R.layout.activity_order_confirm);
      sKeys.put("layout/activity_order_view_0", R.layout.activity_order_view);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_statistic_advanced_0", R.layout.activity_statistic_advanced);
      sKeys.put("layout/activity_statistic_detail_0", R.layout.activity_statistic_detail);
      sKeys.put("layout/activity_statistics_home_0", R.layout.activity_statistics_home);
      sKeys.put("layout/activity_wechat_pay_0", R.layout.activity_wechat_pay);
      sKeys.put("layout/fragment_order_0", R.layout.fragment_order);
    }
  }
}
