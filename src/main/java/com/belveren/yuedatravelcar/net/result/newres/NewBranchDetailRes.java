/*
 * Holds one branch's details as a response object: identity (company id, branch id and number),
 * location (address, latitude and longitude kept as text, province, city and region area ids,
 * distance), capacity (car count, parking spaces, charging piles) and status flags. Every field is
 * private and is reached only through its own getter and setter pair. There is no logic,
 * validation or default beyond Java's initial values, so an unset int reads 0 and an unset String
 * or list reads null.
 */
package com.belveren.yuedatravelcar.net.result.newres;

import java.util.List;

/**
 * 门店详情
 */
public class NewBranchDetailRes {
    //车辆所属分公司ID
    private int companyId;

    //车辆所属门店ID
    private int vehBranchId;

    //门店名称
    private String branchName;

    //门店地址
    private String branchAddress;

    //门店纬度
    private String branchLat;

    //门店经度
    private String branchLng;

    //车辆所属门店关键字
    private String branchKeyWord;

    // 1自营 2非自营
    private String branchType;

    //距离
    private int dis;

    //车辆所属车系数量
    private int carNum;

    //是否有充电桩（0有 1没有）
    private int isCharge;

    //用后超时停车费用（0有 1没有）
    private int isOverPark;

    //停车数量
    private int branchParkingNo;

    //关键字
    private String branchkeyWord;

    //省
    private int branchProvinceAreaId;
    //市
    private int branchCityAreaId;
    //区
    private int branchRegionAreaId;
    //门店状态
    private String branchStatus;

    //门店简介
    private String branchDesc;

    //营业执照照片
    private long branchImgId;

    //车辆所属型号充电桩数量
    private int chargingPileNum;

    //门店编号
    private int branchSn;

    /**
     * Image list is stored and returned by reference. If it is never set it stays null, so callers
     * that iterate it must check first.
     */
    private List<String> branchImgList;


    /**
     * Branch id the vehicle belongs to. It reads 0 when the response carried none, since an int
     * cannot be null.
     */
    public int getVehBranchId() {
        return vehBranchId;
    }

    public void setVehBranchId(int vehBranchId) {
        this.vehBranchId = vehBranchId;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getBranchAddress() {
        return branchAddress;
    }

    public void setBranchAddress(String branchAddress) {
        this.branchAddress = branchAddress;
    }

    /**
     * Type arrives as a string code, "1" for self-operated and "2" for not, per the field note.
     * Compare it with equals on the text rather than as a number.
     */
    public String getBranchType() {
        return branchType;
    }

    public void setBranchType(String branchType) {
        this.branchType = branchType;
    }

    /**
     * Distance is a whole number, so any fraction is not kept here.
     */
    public int getDis() {
        return dis;
    }

    public void setDis(int dis) {
        this.dis = dis;
    }

    /**
     * Latitude and longitude are text, so callers parse them (for example
     * Double.parseDouble("31.2")) before any map or distance use. A null or non-numeric value
     * throws at that parse.
     */
    public String getBranchLat() {
        return branchLat;
    }

    public void setBranchLat(String branchLat) {
        this.branchLat = branchLat;
    }

    public String getBranchLng() {
        return branchLng;
    }

    public void setBranchLng(String branchLng) {
        this.branchLng = branchLng;
    }

    /**
     * Reads branchkeyWord (lower-case k), a separate field from branchKeyWord, which
     * getBranchKeyWord reads. Setting one leaves the other unchanged.
     */
    public String getBranchkeyWord() {
        return branchkeyWord;
    }

    public void setBranchkeyWord(String branchkeyWord) {
        this.branchkeyWord = branchkeyWord;
    }

    public int getCarNum() {
        return carNum;
    }

    public void setCarNum(int carNum) {
        this.carNum = carNum;
    }

    public int getBranchParkingNo() {
        return branchParkingNo;
    }

    public void setBranchParkingNo(int branchParkingNo) {
        this.branchParkingNo = branchParkingNo;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    /**
     * Counterpart of getBranchkeyWord. It reads the capital-K field, which holds its own value.
     */
    public String getBranchKeyWord() {
        return branchKeyWord;
    }

    public void setBranchKeyWord(String branchKeyWord) {
        this.branchKeyWord = branchKeyWord;
    }

    public int getBranchProvinceAreaId() {
        return branchProvinceAreaId;
    }

    public void setBranchProvinceAreaId(int branchProvinceAreaId) {
        this.branchProvinceAreaId = branchProvinceAreaId;
    }

    public int getBranchCityAreaId() {
        return branchCityAreaId;
    }

    public void setBranchCityAreaId(int branchCityAreaId) {
        this.branchCityAreaId = branchCityAreaId;
    }

    public int getBranchRegionAreaId() {
        return branchRegionAreaId;
    }

    public void setBranchRegionAreaId(int branchRegionAreaId) {
        this.branchRegionAreaId = branchRegionAreaId;
    }

    public String getBranchStatus() {
        return branchStatus;
    }

    public void setBranchStatus(String branchStatus) {
        this.branchStatus = branchStatus;
    }

    public String getBranchDesc() {
        return branchDesc;
    }

    public void setBranchDesc(String branchDesc) {
        this.branchDesc = branchDesc;
    }

    /**
     * Image id is a long, wider than the other ids here. Assigning it to an int needs an explicit
     * cast that can lose high bits.
     */
    public long getBranchImgId() {
        return branchImgId;
    }

    public void setBranchImgId(long branchImgId) {
        this.branchImgId = branchImgId;
    }

    public int getChargingPileNum() {
        return chargingPileNum;
    }

    public void setChargingPileNum(int chargingPileNum) {
        this.chargingPileNum = chargingPileNum;
    }

    public int getBranchSn() {
        return branchSn;
    }

    public void setBranchSn(int branchSn) {
        this.branchSn = branchSn;
    }

    /**
     * Flag follows the field note's coding: 0 means an overtime parking fee applies and 1 means
     * none. Do not read 1 as yes.
     */
    public int getIsOverPark() {
        return isOverPark;
    }

    public void setIsOverPark(int isOverPark) {
        this.isOverPark = isOverPark;
    }

    /**
     * Same coding as isOverPark: 0 means the branch has charging piles and 1 means it has none. An
     * unset field also reads 0.
     */
    public int getIsCharge() {
        return isCharge;
    }

    public void setIsCharge(int isCharge) {
        this.isCharge = isCharge;
    }

    /**
     * Returns the same list object that was set, so changes made through it alter this response.
     */
    public List<String> getBranchImgList() {
        return branchImgList;
    }

    public void setBranchImgList(List<String> branchImgList) {
        this.branchImgList = branchImgList;
    }
}
