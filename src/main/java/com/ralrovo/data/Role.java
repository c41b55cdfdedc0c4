/*
 * Serializable holder of a user's account, identity, licence, region and image fields. Every field
 * is a String with a getter and no setter. Because String is itself serializable, none of these
 * fields stops the object from being written out whole. The whole object can then travel as a
 * single value, and it arrives as a copy rather than a shared reference.
 */
package com.ralrovo.data;

import java.io.Serializable;

/**
 * 用户角色和认证资料, 经 Bundle(putSerializable)传给资料页
 */
public class Role implements Serializable {
    /**
     * Every field defaults to null until it is populated, and each getter returns the stored
     * reference unchanged, so callers must expect null for any of them.
     */
    String userName;
    String userType;        // RoleStatus.TYPE_*
    String userSubType;     // RoleStatus.TYPE_SUB_*
    String status;          // RoleStatus.STATUS_*
    String realName;
    String headName;
    String phone;
    /**
     * Document numbers are kept as text, so leading zeros and letters survive exactly as received.
     */
    String identityCode;
    String businessLicence;
    String driveLicence;
    /**
     * The region is three separate names rather than one code, so each level can be present or
     * null independently of the others.
     */
    String province;
    String city;
    String county;
    String roadTransportNum;
    /**
     * These image fields are strings, not image bytes, so serializing a Role never carries picture
     * data.
     */
    String imgHeadPath;
    String headImage;
    String businessLicenceImage;
    String driveLicenceImage;
    String identityImageFront;
    String identityImageBack;
    String roadTransportHomePage;
    String roadTransportYearlyPage;

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserSubType() {
        return userSubType;
    }

    public String getStatus() {
        return status;
    }

    public String getRealName() {
        return realName;
    }

    public String getHeadName() {
        return headName;
    }

    public String getPhone() {
        return phone;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public String getBusinessLicence() {
        return businessLicence;
    }

    public String getDriveLicence() {
        return driveLicence;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getRoadTransportNum() {
        return roadTransportNum;
    }

    public String getImgHeadPath() {
        return imgHeadPath;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getBusinessLicenceImage() {
        return businessLicenceImage;
    }

    public String getDriveLicenceImage() {
        return driveLicenceImage;
    }

    public String getIdentityImageFront() {
        return identityImageFront;
    }

    public String getIdentityImageBack() {
        return identityImageBack;
    }

    public String getRoadTransportHomePage() {
        return roadTransportHomePage;
    }

    public String getRoadTransportYearlyPage() {
        return roadTransportYearlyPage;
    }
}
