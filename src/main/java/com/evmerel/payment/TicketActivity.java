/*
 * Shows the electronic tickets available for an order and lets the user leave without choosing
 * one. onCreate finds its views by resource name and reads the OrderInfo passed under "orderInfo".
 * initTicketPairs then sends the order's fields as ten name/value pairs to InitPaymentTask while a
 * loading box shows. A JSON reply handed to threadListFromJsonArray is split into usable and
 * unusable rows, stored in dataSource and bound to the list through InfoAdapter. The gift
 * certificate button clears the chosen ticket and returns the OrderInfo through cancelWithResult,
 * and usage events are recorded along the way.
 */
package com.evmerel.payment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.provider.PaymentUsageUtils;
import com.evmerel.payment.util.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电子券
 */
public class TicketActivity extends BaseActivity implements View.OnClickListener
{
	ListView ticketList;

	LinearLayout loadingBox;

	TextView failedText;

	/**
	 * Rows shown in the list, one HashMap per ticket; it is replaced wholesale only after a parse
	 * finishes without a JSONException.
	 */
	ArrayList dataSource = new ArrayList();

	/**
	 * Row map currently being filled by threadListFromJsonArray; after parsing it refers to the
	 * last row built.
	 */
	HashMap itemMap = null;

	/**
	 * Number of entries in the "able" array of the latest reply, set before any row is read.
	 */
	int ableCount = 0;

	RelativeLayout noTicketBox;
	
	private Intent intent;

	OrderInfo orderInfo;

	Button giftCertificateButton;
	
	/**
	 * Result code handed back by the gift certificate button; it is public and static, so a change
	 * here affects every later return from this screen.
	 */
	public static int mBackResult = 16;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Layout, strings and view ids are all resolved by name through ResourceUtil, so each name
		// used here must exist in the app's resources.
		setContentView(ResourceUtil.getLayoutId(getApplication(), "bbk_activity_ticket"));
		showTitleMessage(ResourceUtil.getStringId(getApplication(), "bbk_ticket_title"));
		showTitleLeftButton(ResourceUtil.getStringId(getApplication(), "bbk_back"));
		onTitleLeftButtonPressed(new TicketBackListener(this));

		ticketList = (ListView) findViewById(ResourceUtil.getId(getApplication(), "ticket_list"));
		noTicketBox = (RelativeLayout) findViewById(ResourceUtil.getId(getApplication(), "no_ticket_box"));
		noTicketBox.setVisibility(View.GONE);
		failedText = (TextView) findViewById(ResourceUtil.getId(getApplication(), "ticket_failed_id"));
		loadingBox = (LinearLayout) findViewById(ResourceUtil.getId(getApplication(), "ticket_loading_box"));
		

		giftCertificateButton = (Button) findViewById(ResourceUtil.getId(getApplication(), "giftcertificate_button_id"));
		giftCertificateButton.setOnClickListener(this);

		intent = this.getIntent();
		// Null if the caller passed no extra; initTicketPairs then throws a NullPointerException,
		// which the catch below prints while the screen stays open.
		orderInfo = intent.getParcelableExtra("orderInfo");

		if (OrderInfo.logOnOff){
			Log.d(TicketActivity.class.getSimpleName(),"onCreate ----------------------orderInfo=" + orderInfo);
		}

		try {
			initTicketPairs(orderInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取电子券初认证
	 */
	public JSONObject initTicketPairs(OrderInfo orderInfo) {
		try{
			// Exactly ten parameters, and indexes 0 to 9 are all filled, so no slot of the array
			// is sent as null. Numeric fields become strings by concatenation, e.g. a price of 600
			// becomes "600".
			NameValuePair[] nameValuePairs = new NameValuePair[10];
			nameValuePairs[0] = new BasicNameValuePair("version", "1.0.0");
			nameValuePairs[1] = new BasicNameValuePair("signMethod", "MD5");
			nameValuePairs[2] = new BasicNameValuePair("signature", orderInfo.getSignature());
			nameValuePairs[3] = new BasicNameValuePair("appId", orderInfo.getAppId());
			nameValuePairs[4] = new BasicNameValuePair("packageName", orderInfo.getPackageN());
			nameValuePairs[5] = new BasicNameValuePair("uid", orderInfo.getUserId());
			nameValuePairs[6] = new BasicNameValuePair("orderNumber", orderInfo.getTransNo());
			nameValuePairs[7] = new BasicNameValuePair("orderAmount", orderInfo.getPrice() + "");
			Log.d(TicketActivity.class.getSimpleName(),"price=" + orderInfo.getPrice());
			nameValuePairs[8] = new BasicNameValuePair("ticketCode", orderInfo.getTicketCode());
			nameValuePairs[9] = new BasicNameValuePair("ticketAmount", orderInfo.getTicketAmount() + "");
			if (OrderInfo.logOnOff){
				for (int i = 0; i < nameValuePairs.length; i++){
					Log.e(TicketActivity.class.getSimpleName(),"---------------nameValuePairs" + i + "=" + nameValuePairs[i]);
				}
			}
			// The loading box is made visible before the task starts, so it is on screen while the
			// parameters are handed to InitPaymentTask in a single execute call.
			loadingBox.setVisibility(View.VISIBLE);
			InitPaymentTask task = new InitPaymentTask(this, (byte) 0);
			task.execute(nameValuePairs);
		}catch(Exception e){
			// Any failure while building or starting, such as a null orderInfo, is logged and
			// rethrown to the caller; otherwise the method always returns null.
			Log.e(TicketActivity.class.getSimpleName(),"send initial payment failed,error=" + e.getMessage());
			e.printStackTrace();
			throw e;
		}
		return null;
	}

	/**
	 * 解析电子券列表（可用与不可用）并显示
	 */
	void threadListFromJsonArray(String json)
	{
		itemMap = new HashMap();
		// Rows are collected in this local list and assigned to dataSource only once both arrays
		// are read, so a malformed reply leaves the previous rows in place.
		ArrayList list = new ArrayList();
		try {
			JSONObject object = new JSONObject(json);
			JSONArray ableJsonArray = new JSONArray();
			JSONArray unableJsonArray = new JSONArray();
			// getJSONArray throws when "able" or "unable" is missing, which ends parsing at the
			// catch below.
			ableJsonArray = object.getJSONArray("able");
			unableJsonArray = object.getJSONArray("unable");
			ableCount = ableJsonArray.length();
			Log.d(TicketActivity.class.getSimpleName(), "threadListFromJsonArray ----------------------mAbleJsonArray=" + ableJsonArray);
			int ableShown = 0;
			for (int i = 0; i < ableJsonArray.length(); i++) {
				itemMap = new HashMap();
				String amount = ableJsonArray.getJSONObject(i).getString("amount");
				String name = ableJsonArray.getJSONObject(i).getString("name");
				String ticketCode = ableJsonArray.getJSONObject(i).getString("ticketCode");
				JSONArray items = new JSONArray();
				items = ableJsonArray.getJSONObject(i).getJSONArray("items");
				Log.d(TicketActivity.class.getSimpleName(), "mAbleItem ----------------------length=" + ableJsonArray.length());
				// Only the first three entries of "items" are read, stored as ticket_context0 to 2
				// (desc) and ticket_state0 to 2 (enabled); an items array shorter than three
				// throws and abandons the whole reply.
				for (int k = 0; k < 3; k++) {
					String contextKey = "ticket_context" + k;
					String stateKey = "ticket_state" + k;
					Log.d(TicketActivity.class.getSimpleName(),
							"mAbleItem ----------------------ticket_context=" + contextKey + ",mTicketState=" + stateKey);
					String enabled = items.getJSONObject(k).getString("enabled");
					String desc = items.getJSONObject(k).getString("desc");
					itemMap.put(contextKey, desc);
					itemMap.put(stateKey, enabled);
				}
				// An isAble of "1" is what InfoAdapter.isEnabled checks, making this row
				// clickable.
				itemMap.put("isAble", "1");
				itemMap.put("ticketCode", ticketCode);
				itemMap.put("ticket_title", name);
				itemMap.put("ticket_amount", amount);
				list.add(itemMap);
				ableShown++;
			}
			// Usage flag "1" is saved when at least one usable ticket was parsed.
			if (ableShown > 0) {
				PaymentUsageUtils.saveUsageData(this, "couponlist_show", "1");
			}
			Log.d(TicketActivity.class.getSimpleName(), "threadListFromJsonArray ----------------------mUnableJsonArray=" + unableJsonArray);
			int unableShown = 0;
			for (int i = 0; i < unableJsonArray.length(); i++) {
				itemMap = new HashMap();
				String amount = unableJsonArray.getJSONObject(i).getString("amount");
				String name = unableJsonArray.getJSONObject(i).getString("name");
				String ticketCode = unableJsonArray.getJSONObject(i).getString("ticketCode");
				JSONArray items = new JSONArray();
				items = unableJsonArray.getJSONObject(i).getJSONArray("items");
				for (int k = 0; k < 3; k++) {
					String contextKey = "ticket_context" + k;
					String stateKey = "ticket_state" + k;
					Log.d(TicketActivity.class.getSimpleName(),
							"mUnableItem ----------------------ticket_context=" + contextKey + ",mTicketState=" + stateKey);
					String enabled = items.getJSONObject(k).getString("enabled");
					String desc = items.getJSONObject(k).getString("desc");
					itemMap.put(contextKey, desc);
					itemMap.put(stateKey, enabled);
				}
				itemMap.put("ticketCode", ticketCode);
				itemMap.put("ticket_title", name);
				itemMap.put("ticket_amount", amount);
				list.add(itemMap);
				// The map is already in the list, so setting isAble to "0" after add still reaches
				// that row, and these rows are shown disabled.
				itemMap.put("isAble", "0");
				unableShown++;
			}
			// Because && binds tighter than ||, "2" is saved when any unusable ticket exists or
			// when both arrays are empty. Example: 2 usable and 0 unusable saves only "1"; 0 and 0
			// saves only "2"; 2 and 1 saves "1" and then "2".
			if (unableShown > 0 || unableShown == 0 && ableShown == 0) {
				PaymentUsageUtils.saveUsageData(this, "couponlist_show", "2");
			}
			dataSource = list;
			Log.d(TicketActivity.class.getSimpleName(), "dataSource ****************mDataSource=" + dataSource);
			if (dataSource.isEmpty()) {
				Log.i(TicketActivity.class.getSimpleName(), "there is no data in json");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This runs even after a JSONException, so the list is rebound to whatever dataSource
		// holds at that point, which is empty after a failed first parse.
		ticketList.setVerticalScrollBarEnabled(false);
		ticketList.setAdapter(new InfoAdapter(this, dataSource));
		ticketList.setOnItemClickListener(new TicketItemClickListener(this));
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	/**
	 * Records a cancel usage event, returns the given OrderInfo under "orderInfo" with resultCode,
	 * and closes the screen.
	 */
	final void cancelWithResult(int resultCode, OrderInfo orderInfo){
		PaymentUsageUtils.saveUsageData(this, "couponlist_cancel", "1");
		Intent data = new Intent();
		data.putExtra("orderInfo", orderInfo);
		setResult(resultCode, data);
		finish();
	}

	@Override
	public void onClick(View v)
	{
		// Clears any chosen ticket (amount 0, empty code) before returning, so the caller gets the
		// order with no ticket applied. Both the "nochoose" event and, through cancelWithResult,
		// the "cancel" event are recorded.
		if (v == giftCertificateButton){
			orderInfo.setTicketAmount(0L);
			orderInfo.setTicketCode("");
			PaymentUsageUtils.saveUsageData(this, "couponlist_nochoose", "1");
			cancelWithResult(mBackResult, orderInfo);
		}
	}

	/**
	 * Rows of the ticket list: title and amount of each ticket; tickets that cannot be used for
	 * this order are shown disabled.
	 */
	static class InfoAdapter extends android.widget.BaseAdapter {
		private final android.content.Context context;
		/**
		 * Holds the list object passed in rather than a copy, so rows are read from it directly.
		 */
		private final ArrayList rows;

		InfoAdapter(android.content.Context context, ArrayList rows) {
			this.context = context;
			this.rows = rows;
		}

		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Object getItem(int position) {
			return rows.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row's position serves as its id.
			return position;
		}

		@Override
		public boolean isEnabled(int position) {
			// Only rows whose isAble is "1" are enabled; "0" or a missing key gives false, so the
			// ListView does not report clicks on them.
			return "1".equals(((HashMap) rows.get(position)).get("isAble"));
		}

		@Override
		public View getView(int position, View convertView, android.view.ViewGroup parent) {
			// Reuses a recycled row view when one is offered, or else inflates the platform
			// two-line item. text1 takes the title and text2 the amount, and String.valueOf turns
			// a missing value into "null".
			View view = convertView != null ? convertView
					: android.view.LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
			HashMap row = (HashMap) rows.get(position);
			((TextView) view.findViewById(android.R.id.text1)).setText(String.valueOf(row.get("ticket_title")));
			((TextView) view.findViewById(android.R.id.text2)).setText(String.valueOf(row.get("ticket_amount")));
			// The enabled state is set on every bind because a recycled view may still carry the
			// state of another row.
			view.setEnabled(isEnabled(position));
			return view;
		}
	}
}
