/*
 * Carries a status code, an error message and one flat DataBean record whose field names refer to
 * device, network, location and app details. Unlike ProductDetailBean, QueryCustomProgressBean and
 * WxLoginBean, it does not extend BaseBean, so status and errorMessage are declared here directly.
 * Every method is a plain accessor: values are stored and returned as given, with no parsing,
 * range checks or derivation, and unset fields keep Java defaults (null, false, 0 or 0.0). Field
 * names mix camelCase and snake_case, and each accessor repeats its field name as written after
 * the get, set or is prefix.
 */
package com.Valvibex.info.framework.bean;

public class TFDResultBean {

    /**
     * Null until setData runs, so reading a nested field without a null check throws
     * NullPointerException.
     */
    private DataBean data;
    /**
     * Stored as given, so null and an empty string are both possible and are never turned into
     * each other.
     */
    private String errorMessage;
    /**
     * Defaults to 0; the bean gives no meaning to particular codes, and status and errorMessage
     * are independent, so a message may sit beside any status.
     */
    private int status;


    public DataBean getData() {
        return data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getStatus() {
        return status;
    }


    /**
     * Replaces the whole record reference; the previous DataBean is neither merged nor copied.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Static nested class, so it can be built on its own; all its fields are private and reachable
     * only through the accessors below.
     */
    public static class DataBean {

        private String ip_address;
        /**
         * Boolean fields use is-prefixed getters; under JavaBeans naming, isJailbreak maps to
         * property jailbreak and isIs_root maps to property is_root, so property names stay equal
         * to the field names.
         */
        private boolean jailbreak;

        private boolean is_modified;

        /**
         * latitude, longitude, ip_lat and ip_lng are doubles defaulting to 0.0, so an unset
         * position reads as 0,0 and cannot be told apart from a real coordinate at that point.
         */
        private double latitude;
        private boolean has_danger_app;
        private double longitude;
        /**
         * Free text; nothing restricts it to particular values or checks it against latitude and
         * longitude.
         */
        private String location_by;
        /**
         * An int defaulting to 0, so unset and an explicit 0 read the same.
         */
        private int time_zone;
        private boolean is_emulator;
        private boolean is_root;


        /**
         * appType here and app_type further down are separate fields with separate accessors;
         * setting one never changes the other.
         */
        private String appType;

        private String operatorSystem;

        private String accessTime;

        /**
         * first_ts, last_ts and accessTime are plain strings; no date parsing or format check
         * happens here, so any ordering or arithmetic on them requires parsing by the reader.
         */
        private String first_ts;
        private String app_name;
        private String chplatform;
        private String app_version;
        /**
         * deviceId, imei_code, mac_address and sim_imsi are stored verbatim: no length, format or
         * checksum check runs, so any string, including null, is accepted.
         */
        private String deviceId;
        private String imei_code;
        private String mac_address;
        private String sim_imsi;

        private boolean is_init;


        /**
         * is_vm, is_vpn, is_proxy, is_debug and is_emulator are independent flags; the bean never
         * derives one from another or from score.
         */
        private boolean is_vm;

        private boolean is_vpn;




        private String accessApp;

        private String app_signature;

        private String cpu_zh;

        private String os_version;

        /**
         * true_ip and ip_address are independent fields; the bean never fills one from the other.
         */
        private String true_ip;

        private String bs_cid;

        /**
         * Independent of deviceId; nothing here links or compares the two.
         */
        private String deviceId_relative;

        private String last_ts;

        /**
         * screenSize, resolution, RAM, diskSpace, price and similar measures are strings, so any
         * unit or number format is whatever the setter received; nothing here converts them.
         */
        private String screenSize;

        private String app_type;

        private String bs_lac;

        /**
         * ip_region, ip_city and ip_country are separate from the ip_lat and ip_lng doubles;
         * setting the text fields does not fill in coordinates.
         */
        private String ip_region;
        private double ip_lng;

        private String os;

        private String ip_country;

        /**
         * getRAM and setRAM keep the all-capital name; JavaBeans decapitalization leaves a name
         * starting with two capitals unchanged, so the property is RAM, not rAM.
         */
        private String RAM;

        private String minPicture;

        private double ip_lat;

        private String ip_city;

        private boolean is_proxy;

        private String screenDPI;

        /**
         * Kept as a string, so leading zeros and a leading plus sign survive, which a numeric type
         * would lose.
         */
        private String phone_no;

        private String brand;

        private boolean is_debug;

        private String resolution;

        private String diskSpace;

        /**
         * An int defaulting to 0 with no range enforced, so negative or very large values are
         * stored unchanged.
         */
        private int score;

        private String platform;

        private String price;

        private String timeToMarket;

        private String shellColor;

        /**
         * Free text; no set of allowed values is enforced.
         */
        private String network_type;

        private String shellSize;

        /**
         * Accessors are grouped in blocks rather than in field order; each one reads or assigns
         * exactly one field and touches no other.
         */
        public String getIp_address() {
            return ip_address;
        }

        public boolean isJailbreak() {
            return jailbreak;
        }

        public double getLatitude() {
            return latitude;
        }

        public boolean isHas_danger_app() {
            return has_danger_app;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getLocation_by() {
            return location_by;
        }

        public int getTime_zone() {
            return time_zone;
        }

        public boolean isIs_emulator() {
            return is_emulator;
        }

        public boolean isIs_root() {
            return is_root;
        }

        /**
         * Setters accept null for every String field and store it, replacing any earlier value.
         */
        public void setIp_address(String ip_address) {
            this.ip_address = ip_address;
        }

        public void setJailbreak(boolean jailbreak) {
            this.jailbreak = jailbreak;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setHas_danger_app(boolean has_danger_app) {
            this.has_danger_app = has_danger_app;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setLocation_by(String location_by) {
            this.location_by = location_by;
        }

        public void setTime_zone(int time_zone) {
            this.time_zone = time_zone;
        }

        public void setIs_emulator(boolean is_emulator) {
            this.is_emulator = is_emulator;
        }

        public void setIs_root(boolean is_root) {
            this.is_root = is_root;
        }

        public boolean isIs_modified() {
            return is_modified;
        }

        public String getAppType() {
            return appType;
        }

        public String getOperatorSystem() {
            return operatorSystem;
        }

        public void setIs_modified(boolean is_modified) {
            this.is_modified = is_modified;
        }

        public void setAppType(String appType) {
            this.appType = appType;
        }

        public void setOperatorSystem(String operatorSystem) {
            this.operatorSystem = operatorSystem;
        }

        public String getAccessTime() {
            return accessTime;
        }

        public void setAccessTime(String accessTime) {
            this.accessTime = accessTime;
        }

        public String getFirst_ts() {
            return first_ts;
        }

        public String getApp_name() {
            return app_name;
        }

        public String getChplatform() {
            return chplatform;
        }

        public String getApp_version() {
            return app_version;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getImei_code() {
            return imei_code;
        }

        public String getMac_address() {
            return mac_address;
        }

        public String getSim_imsi() {
            return sim_imsi;
        }

        public void setFirst_ts(String first_ts) {
            this.first_ts = first_ts;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public void setChplatform(String chplatform) {
            this.chplatform = chplatform;
        }

        public void setApp_version(String app_version) {
            this.app_version = app_version;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setImei_code(String imei_code) {
            this.imei_code = imei_code;
        }

        public void setMac_address(String mac_address) {
            this.mac_address = mac_address;
        }

        public void setSim_imsi(String sim_imsi) {
            this.sim_imsi = sim_imsi;
        }

        public boolean isIs_init() {
            return is_init;
        }

        public void setIs_init(boolean is_init) {
            this.is_init = is_init;
        }

        public boolean isIs_vm() {
            return is_vm;
        }

        public boolean isIs_vpn() {
            return is_vpn;
        }

        public void setIs_vm(boolean is_vm) {
            this.is_vm = is_vm;
        }

        public void setIs_vpn(boolean is_vpn) {
            this.is_vpn = is_vpn;
        }

        public String getAccessApp() {
            return accessApp;
        }

        public String getApp_signature() {
            return app_signature;
        }

        public String getCpu_zh() {
            return cpu_zh;
        }

        public String getOs_version() {
            return os_version;
        }

        public String getTrue_ip() {
            return true_ip;
        }

        public void setAccessApp(String accessApp) {
            this.accessApp = accessApp;
        }

        public void setApp_signature(String app_signature) {
            this.app_signature = app_signature;
        }

        public void setCpu_zh(String cpu_zh) {
            this.cpu_zh = cpu_zh;
        }

        public void setOs_version(String os_version) {
            this.os_version = os_version;
        }

        public void setTrue_ip(String true_ip) {
            this.true_ip = true_ip;
        }

        public String getBs_cid() {
            return bs_cid;
        }

        public String getDeviceId_relative() {
            return deviceId_relative;
        }

        public String getLast_ts() {
            return last_ts;
        }

        public String getScreenSize() {
            return screenSize;
        }

        public void setBs_cid(String bs_cid) {
            this.bs_cid = bs_cid;
        }

        public void setDeviceId_relative(String deviceId_relative) {
            this.deviceId_relative = deviceId_relative;
        }

        public void setLast_ts(String last_ts) {
            this.last_ts = last_ts;
        }

        public void setScreenSize(String screenSize) {
            this.screenSize = screenSize;
        }

        public String getApp_type() {
            return app_type;
        }

        public String getBs_lac() {
            return bs_lac;
        }

        public String getIp_region() {
            return ip_region;
        }

        public double getIp_lng() {
            return ip_lng;
        }

        public void setApp_type(String app_type) {
            this.app_type = app_type;
        }

        public void setBs_lac(String bs_lac) {
            this.bs_lac = bs_lac;
        }

        public void setIp_region(String ip_region) {
            this.ip_region = ip_region;
        }

        public void setIp_lng(double ip_lng) {
            this.ip_lng = ip_lng;
        }

        public String getOs() {
            return os;
        }

        public String getIp_country() {
            return ip_country;
        }

        public String getRAM() {
            return RAM;
        }

        public String getMinPicture() {
            return minPicture;
        }

        public double getIp_lat() {
            return ip_lat;
        }

        public void setOs(String os) {
            this.os = os;
        }

        public void setIp_country(String ip_country) {
            this.ip_country = ip_country;
        }

        public void setRAM(String RAM) {
            this.RAM = RAM;
        }

        public void setMinPicture(String minPicture) {
            this.minPicture = minPicture;
        }

        public void setIp_lat(double ip_lat) {
            this.ip_lat = ip_lat;
        }

        public String getIp_city() {
            return ip_city;
        }

        public boolean isIs_proxy() {
            return is_proxy;
        }

        public String getScreenDPI() {
            return screenDPI;
        }

        public void setIp_city(String ip_city) {
            this.ip_city = ip_city;
        }

        public void setIs_proxy(boolean is_proxy) {
            this.is_proxy = is_proxy;
        }

        public void setScreenDPI(String screenDPI) {
            this.screenDPI = screenDPI;
        }

        public String getPhone_no() {
            return phone_no;
        }

        public String getBrand() {
            return brand;
        }

        public boolean isIs_debug() {
            return is_debug;
        }

        public String getResolution() {
            return resolution;
        }

        public String getDiskSpace() {
            return diskSpace;
        }

        public void setPhone_no(String phone_no) {
            this.phone_no = phone_no;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setIs_debug(boolean is_debug) {
            this.is_debug = is_debug;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        public void setDiskSpace(String diskSpace) {
            this.diskSpace = diskSpace;
        }

        public int getScore() {
            return score;
        }

        public String getPlatform() {
            return platform;
        }

        public String getPrice() {
            return price;
        }

        public String getTimeToMarket() {
            return timeToMarket;
        }

        public String getShellColor() {
            return shellColor;
        }

        public String getNetwork_type() {
            return network_type;
        }

        public String getShellSize() {
            return shellSize;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setTimeToMarket(String timeToMarket) {
            this.timeToMarket = timeToMarket;
        }

        public void setShellColor(String shellColor) {
            this.shellColor = shellColor;
        }

        public void setNetwork_type(String network_type) {
            this.network_type = network_type;
        }

        public void setShellSize(String shellSize) {
            this.shellSize = shellSize;
        }
    }
}
