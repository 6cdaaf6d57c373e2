/*
 * Fetches the new-user reward popup data and hands the parsed result to one registered listener.
 * doInBackground skips the request when the network is disconnected; otherwise it performs a GET
 * on the URL from ThemeUriUtils and returns the raw body. onPostExecute runs on the main thread.
 * It decrypts that body, parses it with Gson into NoneMemberGuidePopupBean, and calls
 * Callback.updateNewUserRegard only when both the bean and a callback exist. setCallback has to
 * happen before the task finishes, and resetCallbacks detaches the listener so that a late result
 * notifies nobody.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.task.bean.PlanData;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.download.LogHelper;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class GetNewUserRegardTask extends AsyncTask<String, String, String> {

    private static final String TAG = "GetNewUserRegardTask";

    /**
     * Starts null and stays null unless setCallback is called, in which case the parsed result is
     * silently dropped.
     */
    private GetNewUserRegardTask.Callback mCallback;

    public interface Callback {
        public void updateNewUserRegard(NoneMemberGuidePopupBean data);
    }

    public GetNewUserRegardTask() {
    }

    @Override
    public String doInBackground(String... strings) {
        // Returning null makes TextUtils.isEmpty true in onPostExecute, so an offline run ends
        // without parsing and without notifying the callback.
        if (NetworkUtilities.isNetworkDisConnect()) {
            return null;
        }
        String url = ThemeUriUtils.getInstance().getPopNewUserRewardQuery();
        ThemeLog.http(TAG, "GetNewUserRegardTask url =" +url);
        // The body is returned still encrypted; decryption and parsing happen later in
        // onPostExecute rather than on the worker thread.
        String responseStr = NetworkUtilities.doGet(url, null);
        LogHelper.logHttp("GetNewUserRegardTask doInBackground=", responseStr, TAG);
        return responseStr;
    }

    @Override
    public void onPostExecute(String respose) {
        super.onPostExecute(respose);

        ThemeLog.http(TAG, "GetNewUserRegardTask onPostExecute="+respose);
        // A null or empty body, whether offline or a failed request, produces no callback and no
        // failure signal of any kind.
        if (!TextUtils.isEmpty(respose)) {
            // Decryption has to come first because Gson below expects the plain JSON text, not the
            // raw response.
            String responseData = ThemeUriUtils.getInstance().decryptSeckeysdkResponse(respose);
            Gson gson = new Gson();
            // Gson fills the private fields code, data and message by their names, and it returns
            // null for empty input, which the next check guards against.
            NoneMemberGuidePopupBean bean = gson.fromJson(responseData, NoneMemberGuidePopupBean.class);
            ThemeLog.d(TAG, "onPostExecute " + bean);
            // Both conditions are needed: a null bean means nothing was parsed, and a null
            // callback means nobody registered or resetCallbacks already ran.
            if (bean != null && mCallback != null) {
                mCallback.updateNewUserRegard(bean);
            }
        }
    }

    /**
     * This is the response envelope, filled by Gson through its field names. It and every nested
     * type here implement Serializable so the whole parsed tree can be serialized together.
     */
    public static class NoneMemberGuidePopupBean implements Serializable {
        public static final int USER_TYPE_NEW = 1;
        public static final int USER_TYPE_NOT_NEW = 2;
        public static final int PLAN_A_DIALOG_STYLE = 1;
        public static final int PLAN_B_DIALOG_STYLE = 2;
        private int code;
        private PopupNewUserRegardData data;
        private String message;

        public int getCode() {
            return code;
        }

        public PopupNewUserRegardData getData() {
            return data;
        }

        public String getMessage() {
            return message;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setData(PopupNewUserRegardData data) {
            this.data = data;
        }

        public void setMessage(String message) {
            this.message = message;
        }


        /**
         * Payload under the envelope's data key. Any field missing from the JSON keeps its
         * default, which is 0 for the ints and null for the URL, list and plan.
         */
        public static class PopupNewUserRegardData implements Serializable {
            private int animationFileSize;
            private String animationFileUrl;
            private int frequency;
            /**
             * This list is null rather than empty when the JSON omits it, so readers must check
             * before iterating.
             */
            private ArrayList<MemberRightData> memberRightList;
            private PlanData plan;
            private int uiType;
            private int userType;

            public int getAnimationFileSize() {
                return animationFileSize;
            }

            public String getAnimationFileUrl() {
                return animationFileUrl;
            }

            public int getFrequency() {
                return frequency;
            }

            public ArrayList<MemberRightData> getMemberRightList() {
                return memberRightList;
            }

            public PlanData getPlan() {
                return plan;
            }

            public int getUiType() {
                return uiType;
            }

            public int getUserType() {
                return userType;
            }

            public void setAnimationFileSize(int animationFileSize) {
                this.animationFileSize = animationFileSize;
            }

            public void setAnimationFileUrl(String animationFileUrl) {
                this.animationFileUrl = animationFileUrl;
            }

            public void setFrequency(int frequency) {
                this.frequency = frequency;
            }

            public void setMemberRightList(ArrayList<MemberRightData> memberRightList) {
                this.memberRightList = memberRightList;
            }

            public void setPlan(PlanData plan) {
                this.plan = plan;
            }

            public void setUiType(int uiType) {
                this.uiType = uiType;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }


            /**
             * Each entry of memberRightList. Like the other types, its fields are set by Gson from
             * matching JSON keys.
             */
            public static class MemberRightData implements Serializable {
                private int available;
                private String description;
                private String icon;
                private String name;
                private String smallIcon;

                public int getAvailable() {
                    return available;
                }

                public String getDescription() {
                    return description;
                }

                public String getIcon() {
                    return icon;
                }

                public String getName() {
                    return name;
                }

                public String getSmallIcon() {
                    return smallIcon;
                }

                public void setAvailable(int available) {
                    this.available = available;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setSmallIcon(String smallIcon) {
                    this.smallIcon = smallIcon;
                }
            }
        }

    }

    /**
     * After this call, a result that is still in flight is parsed but delivered to nobody.
     */
    public void resetCallbacks() {
        mCallback = null;
    }

    /**
     * Holds a single listener, so a second call replaces the first rather than adding another.
     */
    public void setCallback(GetNewUserRegardTask.Callback mCallback) {
        this.mCallback = mCallback;
    }
}
