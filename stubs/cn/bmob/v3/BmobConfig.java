/*
 * Stand-in for the Bmob cloud SDK's configuration (see Bmob).
 */
package cn.bmob.v3;

import android.content.Context;

public class BmobConfig {
    final String applicationId;

    private BmobConfig(String applicationId) {
        this.applicationId = applicationId;
    }

    public static class Builder {
        private String applicationId;

        public Builder(Context context) {
        }

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        /**
         * The timeout is ignored in this stub, unlike the Bmob SDK, which applies it.
         */
        public Builder setConnectTimeout(int seconds) {
            return this;
        }

        public BmobConfig build() {
            return new BmobConfig(applicationId);
        }
    }
}
