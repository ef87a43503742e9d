/*
 * Singleton holding the server's ad and feature lists. configs starts from the JSON saved on an
 * earlier run. A successful loadAdConfigsFromServer saves the new reply and then replaces configs.
 * The getters read whatever configs holds at the time. Errors and failed pulls are passed through
 * unchanged and keep the old configs.
 */
package com.tormevex.base;

import com.tormevex.base.http.SuperDataMan;
import com.tormevex.tbook.online.PullListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad and feature configuration of the server, kept in prefs for the next start.
 */
public class AdMgr extends SuperDataMan {
    private static final String PREF_KEY = "config_ad_configs";
    private static AdMgr adMgr;
    /**
     * Read from prefs when the singleton is built, so ETMan's context must already be set. With
     * nothing saved, "{}" gives an AdConfigs with all lists empty.
     */
    private AdConfigs configs = ETMan.getMananger().getGson().fromJson(getPref(PREF_KEY, "{}"), AdConfigs.class);

    public static synchronized AdMgr getAdMgr() {
        if (adMgr == null) {
            adMgr = new AdMgr();
        }
        return adMgr;
    }

    public void loadAdConfigsFromServer(PullListener listener) {
        get("ad/config", AdConfigs.class, caching(PREF_KEY, new Relay(listener) {
            @Override
            public void onFinish(Object data) {
                configs = (AdConfigs) data;
                super.onFinish(configs);
            }
        }));
    }

    /**
     * Hands out the list held by configs itself, not a copy. A list fetched before a later load
     * keeps the old entries, because the load replaces configs rather than editing it.
     */
    public List<Splash> getSplash() {
        return configs.splash;
    }

    public List<Integer> getShelf() {
        return configs.shelf;
    }

    public List<Integer> getBanner() {
        return configs.banner;
    }

    public List<String> getTataFamily() {
        return configs.tataFamily;
    }

    public List<String> getSourceKey() {
        return configs.sourceKey;
    }

    /** The server's reply: a list it leaves out stays empty. */
    static class AdConfigs {
        List<Splash> splash = new ArrayList<Splash>();
        List<Integer> shelf = new ArrayList<Integer>();
        List<Integer> banner = new ArrayList<Integer>();
        List<String> tataFamily = new ArrayList<String>();
        List<String> sourceKey = new ArrayList<String>();
    }

    /** A splash ad entry: redirect "qq" names the third-party ad SDK, with its appId and posId. */
    public static class Splash {
        /**
         * Set by Gson from the reply's keys of the same names; a key the reply leaves out leaves
         * its field null.
         */
        String redirect;
        String appId;
        String posId;

        public String getRedirect() {
            return redirect;
        }

        public String getAppId() {
            return appId;
        }

        public String getPosId() {
            return posId;
        }
    }
}
