/*
 * Loads the online coupon list and reduces it to a summary for a listener: coupons expiring soon,
 * red dots to show, total count, source and a title. updateListCouponDate subscribes on the IO
 * scheduler to one request, or to two zipped into one list when the device supports VIP, and
 * passes the result to calculateNum. calculateNum compares that list with rows from a local
 * content provider through LabelUtils and calls the listener once. couponSource is written by the
 * zip step and read by calculateNum; cancel disposes the subscription and clears the listener.
 */
package app.coupon;

import android.database.Cursor;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.LabelUtils;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.ThemeLog;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableCreate;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import com.evmerel.theme.rich.coupon.CouponItem;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

public class CouponInfoManager {

    /**
     * May be null; calculateNum checks it before each call, and cancel sets it to null so late
     * results are dropped.
     */
    public CouponSummaryListener listener = null;
    /**
     * Holds only the latest subscription: each updateListCouponDate call overwrites it, so cancel
     * disposes just the most recent one.
     */
    public Disposable disposable =null;
    // 0：vivo 优惠券，1：etao 优惠券
    public int couponSource = 0;

    public interface CouponSummaryListener {
        void updateCouponSummaryAndRed(int expiredCount, int redDotNumber, int historyCouponCount, int couponSource,String title);
    }

    public CouponInfoManager(CouponSummaryListener listener) {
        this.listener = listener;
    }

    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        listener = null;
    }

    /**
     * Both observables are cold, so no request starts until one of the subscribe calls below runs.
     */
    public void updateListCouponDate() {
        ObservableOnSubscribe<ArrayList<CouponItem>> couponObservableOnSubscribe = new ObservableOnSubscribe<ArrayList<CouponItem>>() {
            @Override
            public void subscribe(final ObservableEmitter<ArrayList<CouponItem>> emitter) throws Exception {
                // Both callbacks complete the emitter, so the stream ends whether the request
                // succeeds or fails; the argument 10 is what tells this request apart from the one
                // below, which passes 0.
                NetworkUtils.getInstance().requestCouponInfoListData(new NetworkUtils.LoadCallback<ArrayList<CouponItem>>() {
                    @Override
                    public void onLoadSuccess(ArrayList<CouponItem> result) {
                        emitter.onNext(result);
                        emitter.onComplete();
                    }

                    @Override
                    public void onLoadFail() {
                        ExposeLogUtils.emitEmptyList(emitter);
                        emitter.onComplete();
                    }
                },10);
            }
        };
        // subscribeOn only moves the request call onto the IO scheduler; with no observeOn,
        // calculateNum and the listener run on whichever thread emits.
        Observable<ArrayList<CouponItem>> requestDataFromVivoOb = new ObservableCreate<ArrayList<CouponItem>>(couponObservableOnSubscribe).subscribeOn(Schedulers.io());

        ObservableOnSubscribe<ArrayList<CouponItem>> couponObservableOnSubscribeETAO = new ObservableOnSubscribe<ArrayList<CouponItem>>() {
            @Override
            public void subscribe(final ObservableEmitter<ArrayList<CouponItem>> emitter) throws Exception {
                NetworkUtils.getInstance().requestCouponInfoListData(new NetworkUtils.LoadCallback<ArrayList<CouponItem>>() {
                    @Override
                    public void onLoadSuccess(ArrayList<CouponItem> result) {
                        emitter.onNext(result);
                        emitter.onComplete();
                    }

                    @Override
                    public void onLoadFail() {
                        ExposeLogUtils.emitEmptyList(emitter);
                        emitter.onComplete();
                    }
                },0);
            }
        };
        Observable<ArrayList<CouponItem>> requestDataFromETAOOb = new ObservableCreate<ArrayList<CouponItem>>(couponObservableOnSubscribeETAO).subscribeOn(Schedulers.io());


        // 支持会员时合并两个来源的优惠券
        if (DeviceInfo2.getInstance().isSupportVip()) {
            // zip waits for one list from each request and pairs them; if either side completes
            // without emitting, zip completes too and calculateNum is not called.
            disposable = Observable.zip(requestDataFromVivoOb, requestDataFromETAOOb, new BiFunction<ArrayList<CouponItem>, ArrayList<CouponItem>, ArrayList<CouponItem>>() {
                @Override
                public ArrayList<CouponItem> apply(ArrayList<CouponItem> couponList1, ArrayList<CouponItem> couponList2) throws Exception {
                    ArrayList<CouponItem> mixtureCoupon = new ArrayList<>();
                    // A non-empty second list overrides the first when setting couponSource.
                    // Example: three coupons then two gives 1; three then none gives 0; none then
                    // none leaves the old value.
                    if(couponList1 != null) {
                        mixtureCoupon.addAll(couponList1);
                        if(couponList1.size() > 0) {
                            couponSource = 0;
                        }
                    }
                    if(couponList2 != null){
                        mixtureCoupon.addAll(couponList2);
                        if(couponList2.size() > 0) {
                            couponSource = 1;
                        }
                    }
                    return mixtureCoupon;
                }
            }).subscribe(new Consumer<ArrayList<CouponItem>>() {
                @Override
                public void accept(ArrayList<CouponItem> couponItemList) throws Exception {
                    calculateNum(CouponInfoManager.this, couponItemList);
                }
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        }else {
            // Without VIP support only the request passing 10 is used, and couponSource is not
            // touched here.
            disposable = requestDataFromVivoOb.subscribe(new Consumer<ArrayList<CouponItem>>() {
                @Override
                public void accept(ArrayList<CouponItem> couponItemList) throws Exception {
                    calculateNum(CouponInfoManager.this, couponItemList);
                }
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        }
    }


    /**
     * 网络请求成功后的优惠券数据列表
     * @param couponInfoManager
     * @param couponItemList
     */
    public static void calculateNum(CouponInfoManager couponInfoManager, ArrayList<CouponItem> couponItemList) {
        int expiredCount = 0;
        int redDotNumber = 0;
        int historyCouponCount = 0;
        int categoryType = 0;
        String title = null;
        // For a null or empty list every count stays 0 and title null, and the listener is still
        // called at the end.
        if (couponItemList != null && couponItemList.size() > 0) {
            historyCouponCount = couponItemList.size();
            ArrayList<CouponItem> couponsFromDB = new ArrayList<>();
            Cursor c = null;
            try {
                ArrayList<CouponItem> couponItems = new ArrayList<>();
                // Reads every row of the local table chosen by type 10001; rows the helper turns
                // into null are skipped.
                c = ThemeApp.getInstance().getContentResolver().query(ResDbUtils.getDbUriByType(10001), null, null, null, null);
                if (c != null && c.moveToFirst()) {
                    do {
                        CouponItem ticket = ResDbUtils.getCouponFromCursor(c);
                        if (ticket != null) {
                            couponItems.add(ticket);
                        }
                    } while (c.moveToNext());
                }
                // Rows are copied only after the whole cursor is read, so an exception midway
                // leaves couponsFromDB empty and the code falls to the branch that counts from
                // each coupon's own label.
                couponsFromDB.addAll(couponItems);
            } catch (Exception e) {
                ThemeLog.e("GetCouponInfoManager", "getLocalCouponItems error:", e);
            } finally {
                // Runs on success and failure alike; the cursor may still be null here.
                VivoIoUtils.closeSilently(c);
            }

            ThemeLog.d("GetCouponInfoManager", "calculateNum couponsFromDB.size -- " + couponsFromDB.size() + " couponItemList.size -- " + couponItemList.size());

            //是否隐藏小红点
            boolean hasShowLabel = LabelUtils.hasShowLabel();
            // When the label has already been shown, the listener gets zero expired and zero red
            // dots but the real total, and the rest of the counting is skipped.
            if (hasShowLabel) {
                ThemeLog.d("GetCouponInfoManager", "calculateNum hasShowLabel true");
                if (couponInfoManager.listener != null) {
                    couponInfoManager.listener.updateCouponSummaryAndRed(expiredCount, redDotNumber, historyCouponCount, couponInfoManager.couponSource,title);
                }
                return;
            }

            if (couponsFromDB.size() > 0) {
                for (int j = 0; j < couponItemList.size(); j++) {
                    if (couponItemList.get(j).isExpireSoon()) {
                        expiredCount++;
                    }
                    // A coupon counts as found locally once any row matches. The inner loop stops
                    // at the first matching row that needs a label, but keeps scanning after a
                    // matching row that does not, so a later duplicate row can still add the dot.
                    boolean needCount = false;
                    for (int i = 0; i < couponsFromDB.size(); i++) {
                        if (LabelUtils.equals(couponItemList.get(j), couponsFromDB.get(i))) {
                            if (LabelUtils.needShowLabel(couponItemList.get(j), couponsFromDB.get(i))) {
                                redDotNumber++;
                                // The first counted coupon sets the type; later ones keep the
                                // smaller number. Example: badges 3 then 1 give 3 and then min(3,
                                // 1) = 1, the new-received title.
                                if (categoryType == 0) {
                                    categoryType = couponItemList.get(j).getBadgeType();
                                } else {
                                    categoryType = Math.min(categoryType, couponItemList.get(j).getBadgeType());
                                }
                                needCount = true;
                                break;
                            }
                            needCount = true;
                        }
                    }

                    //优惠券不在数据库中时，按其自身标签判断
                    if (!needCount && LabelUtils.needShowLabel(couponItemList.get(j))) {
                        redDotNumber++;
                        if (categoryType == 0) {
                            categoryType = couponItemList.get(j).getBadgeType();
                        } else {
                            categoryType = Math.min(categoryType, couponItemList.get(j).getBadgeType());
                        }
                    }
                }
                // This extra dot leaves categoryType unchanged, so if it is the only dot the count
                // is 1 and title stays null.
                if (DeviceInfo2.getInstance().isPad()) {
                    //平板：在线优惠券总数大于本地优惠券总数时增加一个小红点
                    if(couponItemList.size() > couponsFromDB.size()) {
                        redDotNumber++;
                    }
                }
            } else {
                //如果本地优惠券数据为空，根据每张优惠券的标签信息创建小红点
                for (int j = 0; j < couponItemList.size(); j++) {
                    if (LabelUtils.needShowLabel(couponItemList.get(j))) {
                        redDotNumber++;
                        if (categoryType == 0) {
                            categoryType = couponItemList.get(j).getBadgeType();
                        } else {
                            categoryType = Math.min(categoryType, couponItemList.get(j).getBadgeType());
                        }
                    }
                    // Same counting as the branch above, with no local rows to compare against.
                    if (couponItemList.get(j).isExpireSoon()) {
                        expiredCount++;
                    }
                }
            }
        } else {
            ThemeLog.d("GetCouponInfoManager", "calculateNum couponItemList is empty ");
        }
        if (couponInfoManager.listener != null) {
            if (redDotNumber > 0) {
                // Read again here because the earlier check came before the loops; if it now
                // returns true the dot count is reset to 0.
                if (LabelUtils.hasShowLabel()) {
                    title = null;
                    redDotNumber = 0;
                } else {
                    // A categoryType of 0 or any value other than 1 to 3 leaves title null while
                    // the red dot count is still reported.
                    switch (categoryType) {
                        case 1:
                            title = ThemeApp.getInstance().getResources().getString(R.string.coupon_new_received);
                            break;
                        case 2:
                            title = ThemeApp.getInstance().getResources().getString(R.string.coupon_expire_today);
                            break;
                        case 3:
                            title = ThemeApp.getInstance().getResources().getString(R.string.coupon_expire_soon);
                            break;
                    }
                }
            }
            couponInfoManager.listener.updateCouponSummaryAndRed(expiredCount, redDotNumber, historyCouponCount, couponInfoManager.couponSource,title);
        }
    }
}
