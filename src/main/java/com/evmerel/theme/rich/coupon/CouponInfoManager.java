/*
 * Loads coupon lists on a background scheduler and turns them into the summary a
 * CouponSummaryListener receives: how many coupons expire soon, how many need a label, the list
 * size, and a label string chosen by badge type. updateListCouponDate starts the load and keeps
 * the resulting Disposable. cancel disposes it and drops the listener; after that, calculateNum
 * still runs but reports nothing. calculateNum compares the fetched list with the coupons held in
 * the local content provider to decide which items count as labelled.
 */
package com.evmerel.theme.rich.coupon;

import android.database.Cursor;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.utils.LabelUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import app.schedulers.SchedulerConstants;

/**
 * 票券管理
 * 
 * */
public final class CouponInfoManager {
    /**
     * Passed unchanged as the fourth argument of every listener update; nothing in this class
     * changes it from 0.
     */
    public int count = 0;
    /**
     * Subscription from the latest updateListCouponDate call; null until that call.
     */
    public Disposable disposable = null;
    /**
     * Receiver of every result; cancel sets it to null, and calculateNum checks for null before
     * each callback.
     */
    public CouponSummaryListener listener;

    public CouponInfoManager(CouponSummaryListener listener) {
        this.listener = listener;
    }

    /**
     * Disposing stops the pending streams, and clearing the listener silences any calculateNum
     * call that still arrives afterwards.
     */
    public void cancel() {
       if(disposable!=null&&!disposable.isDisposed()){
            disposable.dispose();
       }
       listener = null;
    }

    /**
     * Both sources subscribe on the background scheduler. With VIP support the top and all streams
     * are zipped, so CouponListMerger gets one item from each before FirstCouponConsumer runs;
     * otherwise only the top stream is used, with SecondCouponConsumer.
     */
    public void updateListCouponDate() {
       Scheduler scheduler = SchedulerConstants.BACKGROUND;
       Observable topGeneratorTest = Observable.create(new TopCouponOnSubscribe())
            .subscribeOn(scheduler);
       Observable allGeneratorTest = Observable.create(new AllCouponOnSubscribe())
            .subscribeOn(scheduler);
        if(CommonUtils2.getInstance().isSupportVip()){
            disposable = Observable
              .zip(topGeneratorTest, allGeneratorTest, new CouponListMerger(this))
              .subscribe(new FirstCouponConsumer(this));
        }else{
            disposable = topGeneratorTest
              .subscribe(new SecondCouponConsumer(this));
        }
    }

    /**
     * Every element of list is cast to CouponItem, so any other element type throws
     * ClassCastException. A null or empty list reports zero counts and size 0.
     */
    public static void calculateNum(CouponInfoManager couponRichInfoManager, ArrayList list) {
      int expireSoonCount = 0;
      int labelCount = 0;
      int badgeType = 0;
      int size;
      String labelStr = null;
      if (list != null && list.size() > 0) {
         size = list.size();
         ArrayList couponsFromDb = new ArrayList();
         Cursor c = null;

         try {
            ArrayList localCoupons = new ArrayList();
            // A read failure is logged, and the comparison goes on with an empty stored list,
            // because localCoupons is only copied after the loop finishes; the cursor is closed in
            // every case.
            c = ThemeApp.getInstance().getContentResolver()
                 .query(ResDbUtils.getDbUriByType(10001), null, null, null, null);
            if (c != null && c.moveToFirst()) {
               do {
                  CouponItem coupon = ResDbUtils.getCouponFromCursor(c);
                  if (coupon != null) {
                     localCoupons.add(coupon);
                  }
               } while (c.moveToNext());
            }

            couponsFromDb.addAll(localCoupons);
         } catch (Exception e) {
            ThemeLog.e("GetCouponInfoManager", "getLocalCouponItems error:", e);
         } finally {
            VivoIoUtils.closeSilently(c);
         }

         ThemeLog.d("GetCouponInfoManager",
               "calculateNum couponsFromDB.size -- " + couponsFromDb.size() + " couponItemList.size -- " + list.size());
         boolean hasShowLabel = LabelUtils.hasShowLabel();
         // Once a label has been shown, only the size is reported, with zero expiry and label
         // counts and no label string.
         if (hasShowLabel) {
            ThemeLog.d("GetCouponInfoManager", "calculateNum hasShowLabel true");
            if (couponRichInfoManager.listener != null) {
               couponRichInfoManager.listener.updateCouponSummaryAndRed(0, 0, size, couponRichInfoManager.count, null);
            }
            return;
         }

         int index;
         // Each list item is matched against the stored coupons with LabelUtils.equals. The first
         // match whose two-argument needShowLabel is true counts a label and ends the inner scan.
         // A match without it still marks the item as seen, so the one-argument check below
         // applies only to items with no stored match.
         if (couponsFromDb.size() > 0) {
            for(index = 0; index < list.size(); ++index) {
               if (((CouponItem)list.get(index)).isExpireSoon()) {
                  ++expireSoonCount;
               }

               boolean diff = false;

               for(int j = 0; j < couponsFromDb.size(); ++j) {
                  boolean isEquals = LabelUtils.equals((CouponItem)list.get(index), (CouponItem)couponsFromDb.get(j));
                  if (isEquals) {
                     boolean needShowLabel = LabelUtils.needShowLabel((CouponItem)list.get(index), (CouponItem)couponsFromDb.get(j));
                     if (needShowLabel) {
                        ++labelCount;
                        // badgeType keeps the smallest badge type among labelled items, with 0
                        // meaning unset: types 3, 1, 2 give 3, then 1, then 1.
                        if (badgeType == 0) {
                           badgeType = ((CouponItem)list.get(index)).getBadgeType();
                        } else {
                           badgeType = Math.min(badgeType, ((CouponItem)list.get(index)).getBadgeType());
                        }

                        diff = true;
                        break;
                     }

                     diff = true;
                  }
               }

               if (!diff && LabelUtils.needShowLabel((CouponItem)list.get(index))) {
                  ++labelCount;
                  if (badgeType == 0) {
                     badgeType = ((CouponItem)list.get(index)).getBadgeType();
                  } else {
                     badgeType = Math.min(badgeType, ((CouponItem)list.get(index)).getBadgeType());
                  }
               }
            }

            CommonUtils2 deviceFeatureUtils = CommonUtils2.getInstance();
            // On a pad, a list longer than the stored one adds exactly one more label, however
            // many items are new.
            if (deviceFeatureUtils.isPad() && list.size() > couponsFromDb.size()) {
               ++labelCount;
            }
         } else {
            // With nothing stored, every item is judged by the one-argument needShowLabel alone.
            for(index = 0; index < list.size(); ++index) {
               if (LabelUtils.needShowLabel((CouponItem)list.get(index))) {
                  ++labelCount;
                  if (badgeType == 0) {
                     badgeType = ((CouponItem)list.get(index)).getBadgeType();
                  } else {
                     badgeType = Math.min(badgeType, ((CouponItem)list.get(index)).getBadgeType());
                  }
               }

               if (((CouponItem)list.get(index)).isExpireSoon()) {
                  ++expireSoonCount;
               }
            }
         }
      } else {
         ThemeLog.d("GetCouponInfoManager", "calculateNum couponItemList is empty ");
         labelCount = 0;
         badgeType = 0;
         expireSoonCount = 0;
         size = 0;
      }

      if (couponRichInfoManager.listener != null) {
         // hasShowLabel is checked again here, so a label shown in the meantime zeroes labelCount;
         // labelStr stays null whenever labelCount is 0.
         if (labelCount > 0) {
            boolean hasShowLabel = LabelUtils.hasShowLabel();
            if (hasShowLabel) {
               labelCount = 0;
            } else {
               labelStr = ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getCouponInfoLableStr(badgeType);
            }
         }

         couponRichInfoManager.listener.updateCouponSummaryAndRed(expireSoonCount, labelCount, size, couponRichInfoManager.count, labelStr);
      }
   }
}
