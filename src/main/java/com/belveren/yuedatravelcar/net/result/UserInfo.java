/*
 * Holds the user's profile: avatar, coupon and violation counts, document file ids, identity
 * number, names, sex, balance, level and two status ints. It is Parcelable so a profile can move
 * between Android components; writeToParcel and the Parcel constructor both handle the same
 * sixteen fields in the same order and must stay in step. Only the verification status can be
 * changed after building, through its setter; outside code can only read the other fields.
 */
package com.belveren.yuedatravelcar.net.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's profile ((NEW_)GET_USER_INFO). is_verfied: 0 not verified, 2 verified, 3 to upload
 * again; isPerfect 1 when the profile details are filled in; sex "2" is female.
 */
public class UserInfo implements Parcelable {
    private String avatarFileUrl;
    private int coupon;
    private String drive_license_file_id;
    private String enterpriseName;
    private String identityNo;
    private String identity_other_file_id;
    private String identity_positive_file_id;
    private int isPerfect;
    private int is_verfied;
    private String mobile_account;
    private String nick_name;
    private String sex;
    private String totalFee;
    private int userLevel;
    private String user_name;
    private int violationNum;

    public String getAvatarFileUrl() {
        return avatarFileUrl;
    }

    public int getCoupon() {
        return coupon;
    }

    public String getDrive_license_file_id() {
        return drive_license_file_id;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public String getIdentity_other_file_id() {
        return identity_other_file_id;
    }

    public String getIdentity_positive_file_id() {
        return identity_positive_file_id;
    }

    public int getIsPerfect() {
        return isPerfect;
    }

    public int getIs_verfied() {
        return is_verfied;
    }

    public String getMobile_account() {
        return mobile_account;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getSex() {
        return sex;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public String getUser_name() {
        return user_name;
    }

    public int getViolationNum() {
        return violationNum;
    }

    /**
     * Lets a caller change the verification state in place without building a new profile; a later
     * writeToParcel carries the changed value.
     */
    public void setIs_verfied(int is_verfied) {
        this.is_verfied = is_verfied;
    }

    @Override
    public int describeContents() {
        // 0: the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the Parcel constructor field for field: the ninth write is
        // is_verfied with writeInt, so the ninth read must be readInt into is_verfied.
        dest.writeString(avatarFileUrl);
        dest.writeInt(coupon);
        dest.writeString(drive_license_file_id);
        dest.writeString(enterpriseName);
        dest.writeString(identityNo);
        dest.writeString(identity_other_file_id);
        dest.writeString(identity_positive_file_id);
        dest.writeInt(isPerfect);
        dest.writeInt(is_verfied);
        dest.writeString(mobile_account);
        dest.writeString(nick_name);
        dest.writeString(sex);
        dest.writeString(totalFee);
        dest.writeInt(userLevel);
        dest.writeString(user_name);
        dest.writeInt(violationNum);
    }

    /**
     * Leaves every field null or 0; an is_verfied of 0 then reads as not verified.
     */
    public UserInfo() {
    }

    protected UserInfo(Parcel in) {
        avatarFileUrl = in.readString();
        coupon = in.readInt();
        drive_license_file_id = in.readString();
        enterpriseName = in.readString();
        identityNo = in.readString();
        identity_other_file_id = in.readString();
        identity_positive_file_id = in.readString();
        isPerfect = in.readInt();
        is_verfied = in.readInt();
        mobile_account = in.readString();
        nick_name = in.readString();
        sex = in.readString();
        totalFee = in.readString();
        userLevel = in.readInt();
        user_name = in.readString();
        violationNum = in.readInt();
    }

    /**
     * Found by the framework under the exact name CREATOR to rebuild profiles from a Parcel.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
