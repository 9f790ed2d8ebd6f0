/*
 * Holds the full detail record of one rental order as a plain data object. Under Gson's default
 * naming, each JSON key fills the field of the same name, except where @SerializedName gives a
 * different key. Every getter and setter returns or stores its value unchanged, with no validation
 * or conversion. Amounts like needPay or prepay therefore reach callers as text that they must
 * parse themselves. The order's violation entries arrive as a nested list of ViolationListBean
 * records, and both classes implement Serializable so an instance can go through Java
 * serialization together with that list.
 */
package com.belveren.yuedatravelcar.net.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance works only if every object it references can be serialized
 * too. That includes the runtime List held in violationList and any value stored in a violation's
 * invoiceType field.
 */
public class OrderDetails implements Serializable {
    /**
     * Order number kept as text. The same "orderNo" key inside each violation entry fills
     * ViolationListBean.orderNoX instead, because Gson maps each nested object into its own class.
     */
    private String orderNo;
    /**
     * As a primitive double this reads 0.0 when the JSON has no such key, so a missing value and a
     * zero balance look the same to callers.
     */
    private double arrearsPayMoney;// 欠款总额
    /**
     * Numeric order kind. This class only stores the code and attaches no meaning to it, and an
     * absent key leaves 0.
     */
    private int orderType;
    /**
     * Order state as an int. Violation entries carry their own "status" key as a String in
     * statusX, so the two values are not interchangeable.
     */
    private int status;
    private String pickupBranch;
    private String returnBranch;
    /**
     * Begin and end times stay as text in whatever format the server sends. This class neither
     * parses them nor checks that the end comes after the begin.
     */
    private String useBeginTime;
    private String useEndTime;
    private String vehNo;
    private String vehicleBrand;
    private String vehicleSubType;
    private String vehicleTypeName;
    private String companyName;
    private String shopName;
    private String speedMode;
    private String bjmp;
    /**
     * bjmp, deposit and insurance are raw strings, while bjmpStatus and depositStatus below are
     * separate int fields. No accessor derives one from the other, so changing one leaves the
     * other as it was.
     */
    private String deposit;
    private String insurance;
    /**
     * int flags such as isComeTakeCar, isSendCar, isElectric, isApply and isEvaluation are stored
     * as-is. A key absent from the JSON leaves 0, which callers cannot tell apart from an explicit
     * 0.
     */
    private int isComeTakeCar;
    private String takeCarAddress;
    private int isSendCar;
    private String sendCarAddress;
    private String vehicleType;
    private String vehPic;
    private int depositStatus;
    private int bjmpStatus;
    /**
     * The fee fields from here through needPay are strings and keep the server's text form. To
     * compute with one, parse it first: Double.parseDouble("12.50") gives 12.5, while a null (key
     * absent) makes parseDouble throw NullPointerException.
     */
    private String sendCarMoney;
    private String takeCarMoney;
    private String serviceMoney;
    private String timeMoney;
    private String mileageMoney;
    private String prepay; //预付款
    private String needPay; //实付款
    /**
     * publishVehicleId and vehId further down are independent ints. Each defaults to 0 when its
     * key is missing, and neither is filled from the other.
     */
    private int publishVehicleId;
    private int invoiceStatus;
    /**
     * Payment order number held apart from orderNo. Nothing here links the two or checks that they
     * agree.
     */
    private String payOrderNo;
    private String pickupBranchName;
    private String returnBranchName;
    private String orderTimeLen;// 预约天数
    private String orderMileage;
    private String addedPay;
    private String parking_fee;
    private String seatNum;
    /**
     * Kept as text, so a value such as "80" must be parsed before any numeric comparison.
     */
    private String electric;// 电池电量
    private String mileage;
    /**
     * Unlike most amounts here, this one is a double, so it arrives already numeric and reads 0.0
     * when absent. Combining it with the string-typed fees requires parsing those first.
     */
    private double longDayRent; //租车租金
    private String useTime;
    private String useMileage;
    private String useMoney;

    public double getArrearsPayMoney() {
        return arrearsPayMoney;
    }

    public void setArrearsPayMoney(double arrearsPayMoney) {
        this.arrearsPayMoney = arrearsPayMoney;
    }


    /**
     * The explicit 0 equals Java's default. The class has a no-argument constructor, so Gson runs
     * this initializer and overwrites the value only when the JSON has a scoreMoney key.
     */
    private double scoreMoney = 0;
    private String levelDiscountMoney;
    private String couponMoney;
    /**
     * isElectric is an int while vehicleIsElectricStr below is a String. They are independent
     * fields and nothing here keeps them in step.
     */
    private int isElectric;
    private String time;
    private int discountType;
    private String couponNum;
    private String timeSlotDiscount;
    private int vehId;
    private String specialMoney;
    private String hourMileage;
    private String minuteMoney;
    /**
     * Branch coordinates are strings. Convert with Double.parseDouble before numeric use ("30.5"
     * becomes 30.5), and check for null first, since an absent key leaves null.
     */
    private String pickupBranchLng;
    private String pickupBranchLat;
    private String returnBranchLng;
    private String returnBranchLat;
    /**
     * redMoney and singleDiscount are doubles, unlike the string-typed levelDiscountMoney and
     * couponMoney. Discount amounts therefore come in two forms that callers must handle
     * differently.
     */
    private double redMoney;
    private double singleDiscount;
    private String levelRule;
    private String totalPay;
    private String createTime;

    private String vehicleIsElectricStr; //是否电车
    /**
     * startTime and endTime are separate from useBeginTime and useEndTime. Nothing in this class
     * copies one pair into the other.
     */
    private String startTime;
    private String endTime;
    private int hourRentPrepay;
    private int isApply;
    private int companyTypeId;
    /**
     * Numeric order id, stored apart from the textual orderNo. Neither is derived from the other,
     * so a caller that needs both must read both.
     */
    private int orderId;
    private String payWayDesc;
    private double nextPayMoney;
    private int contractPayInfoId;//合同签约信息ID

    public int getContractPayInfoId() {
        return contractPayInfoId;
    }

    public void setContractPayInfoId(int contractPayInfoId) {
        this.contractPayInfoId = contractPayInfoId;
    }

    public double getLongDayRent() {
        return longDayRent;
    }

    public void setLongDayRent(double longDayRent) {
        this.longDayRent = longDayRent;
    }

    public int getCompanyTypeId() {
        return companyTypeId;
    }

    public void setCompanyTypeId(int companyTypeId) {

        this.companyTypeId = companyTypeId;
    }

    public int getOrderId() {

        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getPayWayDesc() {

        return payWayDesc;
    }

    public void setPayWayDesc(String payWayDesc) {
        this.payWayDesc = payWayDesc;
    }

    public double getNextPayMoney() {
        return nextPayMoney;
    }

    public void setNextPayMoney(double nextPayMoney) {
        this.nextPayMoney = nextPayMoney;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }



    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getVehicleIsElectricStr() {
        return vehicleIsElectricStr;
    }

    public void setVehicleIsElectricStr(String vehicleIsElectricStr) {
        this.vehicleIsElectricStr = vehicleIsElectricStr;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public String getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(String couponNum) {
        this.couponNum = couponNum;
    }

    public String getTimeSlotDiscount() {
        return timeSlotDiscount;
    }

    public void setTimeSlotDiscount(String timeSlotDiscount) {
        this.timeSlotDiscount = timeSlotDiscount;
    }

    public int getVehId() {
        return vehId;
    }

    public void setVehId(int vehId) {
        this.vehId = vehId;
    }

    public String getSpecialMoney() {
        return specialMoney;
    }

    public void setSpecialMoney(String specialMoney) {
        this.specialMoney = specialMoney;
    }

    public String getHourMileage() {
        return hourMileage;
    }

    public void setHourMileage(String hourMileage) {
        this.hourMileage = hourMileage;
    }

    public String getMinuteMoney() {
        return minuteMoney;
    }

    public void setMinuteMoney(String minuteMoney) {
        this.minuteMoney = minuteMoney;
    }

    public String getPickupBranchLng() {
        return pickupBranchLng;
    }

    public void setPickupBranchLng(String pickupBranchLng) {
        this.pickupBranchLng = pickupBranchLng;
    }

    public String getPickupBranchLat() {
        return pickupBranchLat;
    }

    public void setPickupBranchLat(String pickupBranchLat) {
        this.pickupBranchLat = pickupBranchLat;
    }

    public String getReturnBranchLng() {
        return returnBranchLng;
    }

    public void setReturnBranchLng(String returnBranchLng) {
        this.returnBranchLng = returnBranchLng;
    }

    public String getReturnBranchLat() {
        return returnBranchLat;
    }

    public void setReturnBranchLat(String returnBranchLat) {
        this.returnBranchLat = returnBranchLat;
    }

    public double getRedMoney() {
        return redMoney;
    }

    public void setRedMoney(double redMoney) {
        this.redMoney = redMoney;
    }

    public double getSingleDiscount() {
        return singleDiscount;
    }

    public void setSingleDiscount(double singleDiscount) {
        this.singleDiscount = singleDiscount;
    }

    public String getLevelRule() {
        return levelRule;
    }

    public void setLevelRule(String levelRule) {
        this.levelRule = levelRule;
    }

    public String getTotalPay() {
        return totalPay;
    }

    public void setTotalPay(String totalPay) {
        this.totalPay = totalPay;
    }

    public double getScoreMoney() {
        return scoreMoney;
    }

    public void setScoreMoney(double scoreMoney) {
        this.scoreMoney = scoreMoney;
    }

    public String getLevelDiscountMoney() {
        return levelDiscountMoney;
    }

    public void setLevelDiscountMoney(String levelDiscountMoney) {
        this.levelDiscountMoney = levelDiscountMoney;
    }

    public String getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(String couponMoney) {
        this.couponMoney = couponMoney;
    }

    public int getIsElectric() {
        return isElectric;
    }

    public void setIsElectric(int isElectric) {
        this.isElectric = isElectric;
    }

    public String getOrderTimeLen() {
        return orderTimeLen;
    }

    public void setOrderTimeLen(String orderTimeLen) {
        this.orderTimeLen = orderTimeLen;
    }

    public String getOrderMileage() {
        return orderMileage;
    }

    public void setOrderMileage(String orderMileage) {
        this.orderMileage = orderMileage;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPickupBranch() {
        return pickupBranch;
    }

    public void setPickupBranch(String pickupBranch) {
        this.pickupBranch = pickupBranch;
    }

    public String getReturnBranch() {
        return returnBranch;
    }

    public void setReturnBranch(String returnBranch) {
        this.returnBranch = returnBranch;
    }

    public String getUseBeginTime() {
        return useBeginTime;
    }

    public void setUseBeginTime(String useBeginTime) {
        this.useBeginTime = useBeginTime;
    }

    public String getUseEndTime() {
        return useEndTime;
    }

    public void setUseEndTime(String useEndTime) {
        this.useEndTime = useEndTime;
    }

    public String getVehNo() {
        return vehNo;
    }

    public void setVehNo(String vehNo) {
        this.vehNo = vehNo;
    }

    public String getVehicleBrand() {
        return vehicleBrand;
    }

    public void setVehicleBrand(String vehicleBrand) {
        this.vehicleBrand = vehicleBrand;
    }

    public String getVehicleSubType() {
        return vehicleSubType;
    }

    public void setVehicleSubType(String vehicleSubType) {
        this.vehicleSubType = vehicleSubType;
    }

    public String getVehicleTypeName() {
        return vehicleTypeName;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        this.vehicleTypeName = vehicleTypeName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getSpeedMode() {
        return speedMode;
    }

    public void setSpeedMode(String speedMode) {
        this.speedMode = speedMode;
    }

    public String getBjmp() {
        return bjmp;
    }

    public void setBjmp(String bjmp) {
        this.bjmp = bjmp;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public int getIsComeTakeCar() {
        return isComeTakeCar;
    }

    public void setIsComeTakeCar(int isComeTakeCar) {
        this.isComeTakeCar = isComeTakeCar;
    }

    /**
     * Reads isEvaluation, which is declared below its accessors. Where a field sits in the class
     * makes no difference to Gson mapping or to Java access.
     */
    public int getIsEvaluation() {
        return isEvaluation;
    }

    public void setIsEvaluation(int isEvaluation) {
        this.isEvaluation = isEvaluation;
    }

    /**
     * Not printed by toString, so its value is missing from any log built from that method.
     */
    private int isEvaluation;

    /**
     * Prints orderNo and every field declared from orderType through mileage, then couponMoney,
     * isElectric, hourRentPrepay, isApply and violationList. All other fields, such as
     * arrearsPayMoney, longDayRent, totalPay, useMoney and isEvaluation, are left out of the
     * output.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes and ints are not: a null vehNo prints as
        // vehNo='null' and an unset orderType as orderType=0. violationList uses the List's own
        // toString, and ViolationListBean does not override toString, so each entry appears as its
        // class name followed by a hash code.
        return "OrderDetails{" +
                "orderNo='" + orderNo + '\'' +
                ", orderType=" + orderType +
                ", status=" + status +
                ", pickupBranch='" + pickupBranch + '\'' +
                ", returnBranch='" + returnBranch + '\'' +
                ", useBeginTime='" + useBeginTime + '\'' +
                ", useEndTime='" + useEndTime + '\'' +
                ", vehNo='" + vehNo + '\'' +
                ", vehicleBrand='" + vehicleBrand + '\'' +
                ", vehicleSubType='" + vehicleSubType + '\'' +
                ", vehicleTypeName='" + vehicleTypeName + '\'' +
                ", companyName='" + companyName + '\'' +
                ", shopName='" + shopName + '\'' +
                ", speedMode='" + speedMode + '\'' +
                ", bjmp='" + bjmp + '\'' +
                ", deposit='" + deposit + '\'' +
                ", insurance='" + insurance + '\'' +
                ", isComeTakeCar=" + isComeTakeCar +
                ", takeCarAddress='" + takeCarAddress + '\'' +
                ", isSendCar=" + isSendCar +
                ", sendCarAddress='" + sendCarAddress + '\'' +
                ", vehicleType='" + vehicleType + '\'' +
                ", vehPic='" + vehPic + '\'' +
                ", depositStatus=" + depositStatus +
                ", bjmpStatus=" + bjmpStatus +
                ", sendCarMoney='" + sendCarMoney + '\'' +
                ", takeCarMoney='" + takeCarMoney + '\'' +
                ", serviceMoney='" + serviceMoney + '\'' +
                ", timeMoney='" + timeMoney + '\'' +
                ", mileageMoney='" + mileageMoney + '\'' +
                ", prepay='" + prepay + '\'' +
                ", needPay='" + needPay + '\'' +
                ", publishVehicleId=" + publishVehicleId +
                ", invoiceStatus=" + invoiceStatus +
                ", payOrderNo='" + payOrderNo + '\'' +
                ", pickupBranchName='" + pickupBranchName + '\'' +
                ", returnBranchName='" + returnBranchName + '\'' +
                ", orderTimeLen='" + orderTimeLen + '\'' +
                ", orderMileage='" + orderMileage + '\'' +
                ", addedPay='" + addedPay + '\'' +
                ", parking_fee='" + parking_fee + '\'' +
                ", seatNum='" + seatNum + '\'' +
                ", electric='" + electric + '\'' +
                ", mileage='" + mileage + '\'' +
                ", couponMoney='" + couponMoney + '\'' +
                ", isElectric=" + isElectric +
                ", hourRentPrepay=" + hourRentPrepay +
                ", isApply=" + isApply +
                ", violationList=" + violationList +
                '}';
    }

    public String getTakeCarAddress() {
        return takeCarAddress;
    }

    public void setTakeCarAddress(String takeCarAddress) {
        this.takeCarAddress = takeCarAddress;
    }

    public int getIsSendCar() {
        return isSendCar;
    }

    public void setIsSendCar(int isSendCar) {
        this.isSendCar = isSendCar;
    }

    public String getSendCarAddress() {
        return sendCarAddress;
    }

    public void setSendCarAddress(String sendCarAddress) {
        this.sendCarAddress = sendCarAddress;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVehPic() {
        return vehPic;
    }

    public void setVehPic(String vehPic) {
        this.vehPic = vehPic;
    }

    public int getDepositStatus() {
        return depositStatus;
    }

    public void setDepositStatus(int depositStatus) {
        this.depositStatus = depositStatus;
    }

    public int getBjmpStatus() {
        return bjmpStatus;
    }

    public void setBjmpStatus(int bjmpStatus) {
        this.bjmpStatus = bjmpStatus;
    }

    public String getSendCarMoney() {

        return sendCarMoney;
    }

    public void setSendCarMoney(String sendCarMoney) {
        this.sendCarMoney = sendCarMoney;
    }

    public String getTakeCarMoney() {
        return takeCarMoney;
    }

    public void setTakeCarMoney(String takeCarMoney) {
        this.takeCarMoney = takeCarMoney;
    }

    public String getServiceMoney() {
        return serviceMoney;
    }

    public void setServiceMoney(String serviceMoney) {
        this.serviceMoney = serviceMoney;
    }

    public String getTimeMoney() {
        return timeMoney;
    }

    public void setTimeMoney(String timeMoney) {
        this.timeMoney = timeMoney;
    }

    public String getMileageMoney() {
        return mileageMoney;
    }

    public void setMileageMoney(String mileageMoney) {
        this.mileageMoney = mileageMoney;
    }

    public String getPrepay() {
        return prepay;
    }

    public void setPrepay(String prepay) {
        this.prepay = prepay;
    }

    /**
     * Returns the amount text untouched. An empty string or null is passed straight through, so
     * display code must handle both.
     */
    public String getNeedPay() {
        return needPay;
    }

    public void setNeedPay(String needPay) {
        this.needPay = needPay;
    }

    public int getPublishVehicleId() {
        return publishVehicleId;
    }

    public void setPublishVehicleId(int publishVehicleId) {
        this.publishVehicleId = publishVehicleId;
    }

    public int getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(int invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public String getPickupBranchName() {
        return pickupBranchName;
    }

    public void setPickupBranchName(String pickupBranchName) {
        this.pickupBranchName = pickupBranchName;
    }

    public String getReturnBranchName() {
        return returnBranchName;
    }

    public void setReturnBranchName(String returnBranchName) {
        this.returnBranchName = returnBranchName;
    }

    public String getAddedPay() {
        return addedPay;
    }

    public void setAddedPay(String addedPay) {
        this.addedPay = addedPay;
    }

    public String getParking_fee() {
        return parking_fee;
    }

    public void setParking_fee(String parking_fee) {
        this.parking_fee = parking_fee;
    }

    public int getHourRentPrepay() {
        return hourRentPrepay;
    }

    public void setHourRentPrepay(int hourRentPrepay) {
        this.hourRentPrepay = hourRentPrepay;
    }

    public String getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(String seatNum) {
        this.seatNum = seatNum;
    }

    public String getElectric() {
        return electric;
    }

    public void setElectric(String electric) {
        this.electric = electric;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this order's list. It is null when the JSON carried no violationList.
     */
    public List<ViolationListBean> getViolationList() {
        return violationList;
    }

    /**
     * Stores the caller's list reference directly, so later changes the caller makes to that list
     * show up here too. The list must be serializable for this object to be serialized.
     */
    public void setViolationList(List<ViolationListBean> violationList) {
        this.violationList = violationList;
    }

    public int getIsApply() {
        return isApply;
    }

    public void setIsApply(int isApply) {
        this.isApply = isApply;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getUseMileage() {
        return useMileage;
    }

    public void setUseMileage(String useMileage) {
        this.useMileage = useMileage;
    }

    public String getUseMoney() {
        return useMoney;
    }

    public void setUseMoney(String useMoney) {
        this.useMoney = useMoney;
    }

    /**
     * Gson fills this from a JSON array under the key "violationList", using the List's generic
     * type to build one ViolationListBean per array element.
     */
    private List<ViolationListBean> violationList;

    /**
     * One violation entry of the order. Being static, it holds no reference to an enclosing
     * OrderDetails, so Gson can create it on its own. Being Serializable, it lets the enclosing
     * object's list be serialized.
     */
    public static class ViolationListBean implements Serializable{

        private int id;
        private String reason;
        private String address;
        /**
         * payment, point and id are ints. A JSON number with a fraction, such as 200.5, does not
         * fit, and Gson fails with an exception rather than rounding. An absent key leaves 0.
         */
        private int payment;
        private int point;
        @SerializedName("status")
        private String statusX;
        /**
         * Same pattern as statusX: the wire key stays "orderNo" while the field and its accessors
         * use orderNoX.
         */
        @SerializedName("orderNo")
        private String orderNoX;
        /**
         * Typed as Object, so Gson stores whatever JSON value it finds. Null stays null, a string
         * becomes a String, a number becomes a Double (1 turns into 1.0), and an object or array
         * becomes a map or list. Callers must check the runtime type before casting.
         */
        private Object invoiceType;
        /**
         * Date kept as text exactly as sent. Parse it with a format matching the incoming text
         * before comparing dates.
         */
        private String dateStr;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getPayment() {
            return payment;
        }

        public void setPayment(int payment) {
            this.payment = payment;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        /**
         * The accessors keep the X suffix, so code reading a violation's status calls getStatusX.
         * getStatus exists only on OrderDetails and returns the order's int status.
         */
        public String getStatusX() {
            return statusX;
        }

        public void setStatusX(String statusX) {
            this.statusX = statusX;
        }

        public String getOrderNoX() {
            return orderNoX;
        }

        public void setOrderNoX(String orderNoX) {
            this.orderNoX = orderNoX;
        }

        /**
         * Returns the raw Object from parsing. A cast to Integer fails when Gson produced a Double
         * for a numeric value.
         */
        public Object getInvoiceType() {
            return invoiceType;
        }

        public void setInvoiceType(Object invoiceType) {
            this.invoiceType = invoiceType;
        }

        public String getDateStr() {
            return dateStr;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }
    }
}
