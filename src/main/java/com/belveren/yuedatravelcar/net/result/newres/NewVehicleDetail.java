/*
 * Holds one vehicle's details together with its price list, as a serializable response object. The
 * private fields identify the vehicle: ids, company, shop, plate, colour, photo, brand, year,
 * seats, purchase date and charge state. The BigDecimal fields hold prices, with one group for
 * hourly rental and one for daily rental, covering base rent, excess mileage, overtime,
 * non-deductible cover, insurance and deposit. The price fields are public and also have getters
 * and setters, so they can be read or written either way. No method computes anything: every
 * getter returns its field as stored, and unset BigDecimal fields stay null.
 */
package com.belveren.yuedatravelcar.net.result.newres;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 车辆详情 （新结构）
 */

public class NewVehicleDetail implements Serializable {
    //车辆ID
    private int vehId;
    //车辆公司ID
    private int companyId;

    //车辆所属门店ID
    private int shopId;

    //车辆是否为新能源车
    private int vehicleIsElectric;
    //公司车系id
    private int companyVehtypeId;
    //发布车辆id
    private int publishVehId;
    //车牌号码
    private String vehNo;
    //车系颜色
    private String vehColor;
    //车系出处
    private String vehResourceType;
    //车系图片
    private long vehiclePhotosId;
    //车系图片地址
    private String vehiclePhotoUrl;
    //车系图片fileid
    private String vehiclePhotosFileId;
    //车系里程
    private String mileage;
    //车系品牌
    private String vehicleBrand;
    //车系年款
    private String vehicleYear;
    //车系类型
    private String vehicleTypeName;
    //车系座位数
    private String vehicleSeatNo;
    //车辆购买日期
    private String vehBuyDate;
    //充电标识
    private int chargSign;
    //车辆电量
    private String electricity;
    //日平均租价
    public BigDecimal dayRentServiceCharge;

    // ----- 以下是费用-----------
    /*小时费用起--------------*/
    // 小时最低消费
    /**
     * 包含里程
     */
    public BigDecimal miniumConsumption;
    //小时收费
    public BigDecimal hourRentServiceCharge;
    //小时计费 分钟
    public BigDecimal minuteMoney;
    // 小时超公里
    /**
     * 超里程（每公里）
     */
    public BigDecimal hourMileage;
    /**
     * 超时费用(每半小时)
     */
    public BigDecimal hourMileageAdvance;
    /**
     * 不计免赔/小时
     */
    public BigDecimal hourNonDeductible;
    /**
     * 车辆安心保障(保险) 0.00 /小时
     */
    public BigDecimal hourInsurance;
    /**
     * 保证金
     */
    public BigDecimal hourDeposit;
    /*小时费用止--------------*/
    /*天费用起--------------*/
    /**
     * 包含里程
     */
    public BigDecimal dayWorkingDayRent;
    /**
     * 超里程（每公里）
     */
    public BigDecimal dayMileage;
    /**
     * 超时费用(每天)
     */
    public BigDecimal dayMileageAdvance;
    /**
     * 超时长费用(每小时)
     */
    public BigDecimal dayOvertime;
    /**
     * 不计免赔/天
     */
    public BigDecimal dayNonDeductible;
    /**
     * 车辆安心保障(保险) 0.00 /天
     */
    public BigDecimal dayInsurance;
    /**
     * 保证金
     */
    public BigDecimal dayDeposit;
    /*天费用止--------------*/
    public int getCompanyId() {
        // Company id, like every int field here, reads 0 when never set. A 0 therefore cannot be
        // told apart from a missing value.
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    /**
     * Published vehicle id is an int here, while the order result carries vehiclePublishId as a
     * String. Moving between them needs Integer.parseInt or String.valueOf.
     */
    public int getPublishVehId() {
        return publishVehId;
    }

    public void setPublishVehId(int publishVehId) {
        this.publishVehId = publishVehId;
    }

    /**
     * Average daily rent is also a public field, so this getter and direct field access return the
     * same reference. It is null when the response left it out.
     */
    public BigDecimal getDayRentServiceCharge() {
        return dayRentServiceCharge;
    }

    public void setDayRentServiceCharge(BigDecimal dayRentServiceCharge) {
        this.dayRentServiceCharge = dayRentServiceCharge;
    }

    /**
     * Daily base rent, which per its field note includes a mileage allowance. The per-kilometre
     * excess rate sits in dayMileage.
     */
    public BigDecimal getDayWorkingDayRent() {
        return dayWorkingDayRent;
    }

    public void setDayWorkingDayRent(BigDecimal dayWorkingDayRent) {
        this.dayWorkingDayRent = dayWorkingDayRent;
    }

    public int getVehId() {

        return vehId;
    }

    public void setVehId(int vehId) {
        this.vehId = vehId;
    }

    public String getVehNo() {
        return vehNo;
    }

    public void setVehNo(String vehNo) {
        this.vehNo = vehNo;
    }

    public int getCompanyVehtypeId() {
        return companyVehtypeId;
    }

    public void setCompanyVehtypeId(int companyVehtypeId) {
        this.companyVehtypeId = companyVehtypeId;
    }

    public String getVehColor() {
        return vehColor;
    }

    public void setVehColor(String vehColor) {
        this.vehColor = vehColor;
    }

    public String getVehResourceType() {
        return vehResourceType;
    }

    public void setVehResourceType(String vehResourceType) {
        this.vehResourceType = vehResourceType;
    }

    public long getVehiclePhotosId() {
        return vehiclePhotosId;
    }

    /**
     * Overload taking int. It widens the value to long and stores it in the same field as the long
     * overload below, so both setters give the same result for values in int range. A call with an
     * int argument binds here, and a long argument binds to the other.
     */
    public void setVehiclePhotosId(int photosId) {
        this.vehiclePhotosId = photosId;
    }

    public String getVehiclePhotoUrl() {
        return vehiclePhotoUrl;
    }

    public void setVehiclePhotoUrl(String vehiclePhotoUrl) {
        this.vehiclePhotoUrl = vehiclePhotoUrl;
    }

    public String getVehiclePhotosFileId() {
        return vehiclePhotosFileId;
    }

    public void setVehiclePhotosFileId(String vehiclePhotosFileId) {
        this.vehiclePhotosFileId = vehiclePhotosFileId;
    }

    /**
     * Mileage is kept as text, not as a number, so any sum or comparison requires parsing first.
     */
    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getVehicleBrand() {
        return vehicleBrand;
    }

    public void setVehicleBrand(String vehicleBrand) {
        this.vehicleBrand = vehicleBrand;
    }

    public String getVehicleYear() {
        return vehicleYear;
    }

    public void setVehicleYear(String vehicleYear) {
        this.vehicleYear = vehicleYear;
    }

    public String getVehicleTypeName() {
        return vehicleTypeName;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        this.vehicleTypeName = vehicleTypeName;
    }

    public String getVehicleSeatNo() {
        return vehicleSeatNo;
    }

    public void setVehicleSeatNo(String vehicleSeatNo) {
        this.vehicleSeatNo = vehicleSeatNo;
    }

    /**
     * Electric flag is an int code, and the values it may take are not fixed in this class.
     */
    public int getVehicleIsElectric() {
        return vehicleIsElectric;
    }

    public void setVehicleIsElectric(int vehicleIsElectric) {
        this.vehicleIsElectric = vehicleIsElectric;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getVehBuyDate() {
        return vehBuyDate;
    }

    public void setVehBuyDate(String vehBuyDate) {
        this.vehBuyDate = vehBuyDate;
    }

    /**
     * Charge sign and electricity are separate fields, one an int code and one a text value. Both
     * are passed through unchanged.
     */
    public int getChargSign() {
        return chargSign;
    }

    public void setChargSign(int chargSign) {
        this.chargSign = chargSign;
    }

    public String getElectricity() {
        return electricity;
    }

    public void setElectricity(String electricity) {
        this.electricity = electricity;
    }

    /**
     * Long overload of the photo id setter. Like the int overload, it writes vehiclePhotosId.
     */
    public void setVehiclePhotosId(long vehiclePhotosId) {
        this.vehiclePhotosId = vehiclePhotosId;
    }

    /**
     * Deposit for hourly rental. Daily rental has its own deposit in dayDeposit, so callers pick
     * the field that matches the rental mode.
     */
    public BigDecimal getHourDeposit() {
        return hourDeposit;
    }

    public void setHourDeposit(BigDecimal hourDeposit) {
        this.hourDeposit = hourDeposit;
    }

    public BigDecimal getHourInsurance() {
        return hourInsurance;
    }

    public void setHourInsurance(BigDecimal hourInsurance) {
        this.hourInsurance = hourInsurance;
    }

    public BigDecimal getHourNonDeductible() {
        return hourNonDeductible;
    }

    public void setHourNonDeductible(BigDecimal hourNonDeductible) {
        this.hourNonDeductible = hourNonDeductible;
    }

    /**
     * Per its field note, this is the hourly-rental overtime fee charged per half hour. The
     * per-kilometre excess is in hourMileage.
     */
    public BigDecimal getHourMileageAdvance() {
        return hourMileageAdvance;
    }

    public void setHourMileageAdvance(BigDecimal hourMileageAdvance) {
        this.hourMileageAdvance = hourMileageAdvance;
    }

    public BigDecimal getHourMileage() {
        return hourMileage;
    }

    public void setHourMileage(BigDecimal hourMileage) {
        this.hourMileage = hourMileage;
    }

    public BigDecimal getHourRentServiceCharge() {
        return hourRentServiceCharge;
    }

    public void setHourRentServiceCharge(BigDecimal hourRentServiceCharge) {
        this.hourRentServiceCharge = hourRentServiceCharge;
    }

    /**
     * Minute-based charge kept alongside the hourly charge. The class stores both and does no
     * arithmetic between them.
     */
    public BigDecimal getMinuteMoney() {
        return minuteMoney;
    }

    public void setMinuteMoney(BigDecimal minuteMoney) {
        this.minuteMoney = minuteMoney;
    }

    /**
     * Minimum charge for hourly rental, which per its field note includes some mileage. Compare
     * BigDecimal amounts with compareTo, because equals also checks scale: 2.0 and 2.00 are not
     * equal under equals.
     */
    public BigDecimal getMiniumConsumption() {
        return miniumConsumption;
    }

    public void setMiniumConsumption(BigDecimal miniumConsumption) {
        this.miniumConsumption = miniumConsumption;
    }

    public BigDecimal getDayDeposit() {
        return dayDeposit;
    }

    public void setDayDeposit(BigDecimal dayDeposit) {
        this.dayDeposit = dayDeposit;
    }

    public BigDecimal getDayInsurance() {
        return dayInsurance;
    }

    public void setDayInsurance(BigDecimal dayInsurance) {
        this.dayInsurance = dayInsurance;
    }

    public BigDecimal getDayNonDeductible() {
        return dayNonDeductible;
    }

    public void setDayNonDeductible(BigDecimal dayNonDeductible) {
        this.dayNonDeductible = dayNonDeductible;
    }

    /**
     * Daily-rental charge for each extra hour of duration. It is distinct from dayMileageAdvance,
     * which its note gives as the overtime fee per day.
     */
    public BigDecimal getDayOvertime() {
        return dayOvertime;
    }

    public void setDayOvertime(BigDecimal dayOvertime) {
        this.dayOvertime = dayOvertime;
    }

    public BigDecimal getDayMileageAdvance() {
        return dayMileageAdvance;
    }

    public void setDayMileageAdvance(BigDecimal dayMileageAdvance) {
        this.dayMileageAdvance = dayMileageAdvance;
    }

    /**
     * Per-kilometre excess for daily rental. Use BigDecimal.multiply to keep the amount exact; for
     * example, 1.50 times 20 extra km gives 30.00.
     */
    public BigDecimal getDayMileage() {
        return dayMileage;
    }

    public void setDayMileage(BigDecimal dayMileage) {
        this.dayMileage = dayMileage;
    }
}
