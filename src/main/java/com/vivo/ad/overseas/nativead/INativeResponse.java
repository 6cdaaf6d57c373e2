package com.vivo.ad.overseas.nativead;

import android.content.Context;
import android.view.View;

import com.vivo.ad.overseas.base.AdListener;
import com.vivo.ad.overseas.nativead.view.VivoNativeAdContainer;
import com.vivo.ad.overseas.nativead.wrap.NativeAdWrap;

import java.util.List;

/**
 * Interface for native ad
 *
 */
public interface INativeResponse {
	/**
	 * Getters below expose fields of the delivered ad. Nothing in this interface promises a
	 * non-null value, so callers check before use.
	 */
	public String getAppPackage();

	public String getTitle();

	public String getDescription();

	public int getMaterialType();

	public String getImgUrl();

	public String getIconUrl();

	/**
	 * Takes a Context so the label can depend on device state, not only on the ad's own fields.
	 */
	public String getCallToActionText(Context context);

	/**
	 * <pre>
	 * After rendering the native ad view, call registerView to bind the interaction
	 * area. When the acceptor clicks on the interaction area, it will navigate to the
	 * platform corresponding to the ad
	 *
	 * </pre>
	 *
	 * @param container
	 *            Ad container
	 * @param clickViews
	 *            The interactive area of the ad, such as the image area, the
	 *            description area, and the button.
	 * @param creativeViews
	 *            Ad creative area, you can set as many as you like
	 */
	public void registerView(VivoNativeAdContainer container, List<View> clickViews,
			List<View> creativeViews);

	/**
	 * <pre>
	 * After rendering the native ad view, call registerView to bind the interaction
	 * area. When the acceptor clicks on the interaction area, it will navigate to the
	 * platform corresponding to the ad
	 *
	 * </pre>
	 *
	 * @param container
	 *            Ad container
	 * @param clickViews
	 *            The interactive area of the ad, such as the image area, the
	 *            description area, and the button.
	 * @param creativeViews
	 *            Ad creative area, you can set as many as you like
	 */
	public void registerView(VivoNativeAdContainer container, List<View> clickViews,
			List<View> creativeViews, int type);

	/**
	 * <pre>
	 * After rendering the native ad view, call registerView to bind the interaction
	 * area. When the acceptor clicks on the interaction area, it will navigate to the
	 * platform corresponding to the ad
	 *
	 * </pre>
	 *
	 * @param container
	 *            Ad container
	 * @param clickViews
	 *            The interactive area of the ad, such as the image area, the
	 *            description area, and the button.
	 * @param creativeViews
	 *            Ad creative area, you can set as many as you like
	 * @param listener
	 *            Listening for ad status
	 */
	public void registerView(VivoNativeAdContainer container, List<View> clickViews,
			List<View> creativeViews, AdListener listener, int type);

	/**
	 * <pre>
	 * After rendering the native ad view, call registerView to bind the interaction
	 * area. When the acceptor clicks on the interaction area, it will navigate to the
	 * platform corresponding to the ad
	 *
	 * </pre>
	 *
	 * @param container
	 *            Ad container
	 * @param clickViews
	 *            The interactive area of the ad, such as the image area, the
	 *            description area, and the button.
	 * @param creativeViews
	 *            Ad creative area, you can set as many as you like
	 * @param listener
	 *            Listening for ad status
	 */
	public void registerView(VivoNativeAdContainer container, List<View> clickViews,
			List<View> creativeViews, AdListener listener);

	/**
	 * set ad status listener.
	 *
	 * @param adListener
	 */
	public void setAdListener(AdListener adListener);

	public String getExtensionParam();

	public String getAdId();

	public String getPositionId();

	/**
	 * Returns a wrapper tied to the listener given here. The caller supplies imgWidth and usage,
	 * and this interface does not interpret them.
	 */
	public NativeAdWrap getNativeAdWrap(Context context, AdListener adEventListener,
			int imgWidth, String usage);

	/**
	 * JSON of the tracking URLs.
	 */
	public String getTrackUrlDTOListJson();

	/**
	 * @return the cost type of the ad
	 */
	public int getCostType();

	/**
	 * @return the target type of the ad
	 */
	public int getTargetType();

	/**
	 * Call once the ad is no longer shown, to release what the response holds.
	 */
	public void destroy();
}
