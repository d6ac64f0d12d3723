/*
 * Fixed table of five regional server entries, built once when the class loads; callers pick an
 * entry from servers and read its endpoints. Each entry pairs three HTTPS endpoints on one host,
 * differing only by port, with an MQTT broker address and a string resource id for the region's
 * display name.
 */
package app.config;

import com.lanlerio.digmakids2.R;

import java.util.ArrayList;
import java.util.List;

public class ServerConfig {
    /**
     * Capacity 5 matches the five entries added below, and list order is the order the static
     * block adds them.
     */
    public static final List<ServerInfo> servers=new ArrayList<>(5);
    static {
        servers.add(new ServerInfo("https://europe.watchcloud.example:8093","https://europe.watchcloud.example:34565","https://europe.watchcloud.example:8087","tcp://203.0.113.1:1883", R.string.server_europeafrika));
        servers.add(new ServerInfo("https://asia.watchcloud.example:8093","https://asia.watchcloud.example:34565","https://asia.watchcloud.example:8087","tcp://203.0.113.2:1883", R.string.server_asiaoceania));
        servers.add(new ServerInfo("https://northam.watchcloud.example:8093","https://northam.watchcloud.example:34565","https://northam.watchcloud.example:8087","tcp://203.0.113.3:1883", R.string.server_northamerica));
        servers.add(new ServerInfo("https://southam.watchcloud.example:8093","https://southam.watchcloud.example:34565","https://southam.watchcloud.example:8087","tcp://203.0.113.4:1883", R.string.server_southamerica));
        servers.add(new ServerInfo("https://hk.watchcloud.example:8093","https://hk.watchcloud.example:34565","https://hk.watchcloud.example:8087","tcp://203.0.113.5:1883", R.string.server_hongkang));
    }


    public static  class ServerInfo{
        public String baseUrl;
        public String collectionUrl;
        public int nameRes;
        public String bindUrl;
        public String mqttUrl;
        /**
         * Arguments run baseUrl, collectionUrl, bindUrl, mqttServer, name, which differs from the
         * order the fields are declared in, so positional edits must follow this signature.
         */
        public ServerInfo(String baseUrl,String collectionUrl,String bindUrl,String mqttServer,int name){
            this.baseUrl=baseUrl;
            this.collectionUrl=collectionUrl;
            this.nameRes =name;
            this.bindUrl=bindUrl;
            this.mqttUrl=mqttServer;
        }

        @Override
        public String toString() {
            // Prints nameRes as the raw resource id, not the resolved text.
            return "Server{" +
                    "baseUrl='" + baseUrl + '\'' +
                    ", collectionUrl='" + collectionUrl + '\'' +
                    ", name=" + nameRes +
                    ",bindUrl='" + bindUrl + '\'' +
                    ",mqttServer='" + mqttUrl + '\'' +
                    '}';
        }
    }
}
