package com.welnemex.sdk.core.data.info;

import com.welnemex.sdk.core.config.StorageConfig;

import java.io.File;
import java.util.ArrayList;

/**
 * The third-party store's recharge offers: the paintings shown at role enter and after a recharge
 * (img list) and the entries of the recharge list.
 */
public class ThirdRechargeInfo {
    private static final ThirdRechargeInfo instance = new ThirdRechargeInfo();
    private ArrayList<RechargeItem> rechargeImgList = new ArrayList<>();
    private ArrayList<RechargeItem> rechargeItemList = new ArrayList<>();

    public static ThirdRechargeInfo getInstance() {
        return instance;
    }

    public synchronized void clearRechargeInfo() {
        rechargeImgList = new ArrayList<>();
        rechargeItemList = new ArrayList<>();
    }

    public synchronized ArrayList<RechargeItem> getRechargeImgList() {
        return rechargeImgList;
    }

    public synchronized void setRechargeImgList(ArrayList<RechargeItem> list) {
        rechargeImgList = list;
    }

    public synchronized ArrayList<RechargeItem> getRechargeItemList() {
        return rechargeItemList;
    }

    public synchronized void setRechargeList(ArrayList<RechargeItem> list) {
        rechargeItemList = list;
    }

    /**
     * One offer of an anniversary (a sale); its image is kept under the SDK's folder by file name.
     */
    public static class RechargeItem {
        private final String anniversaryId;
        private final String title;
        private final String img;

        public RechargeItem(String anniversaryId, String title, String img) {
            this.anniversaryId = anniversaryId;
            this.title = title;
            this.img = img;
        }

        public String getAnniversaryId() {
            return anniversaryId;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public File getTargetFile() {
            return new File(StorageConfig.getSdkDirectory() + "recharge", img.substring(img.lastIndexOf('/') + 1));
        }
    }
}
