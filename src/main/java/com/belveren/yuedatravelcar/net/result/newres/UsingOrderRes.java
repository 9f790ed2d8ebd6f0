/*
 * Carries one rental order as a flat data bean whose fields hold ids, status codes, fees,
 * durations, mileage, times, addresses and coordinates. Every field is private and is reached only
 * through a matching public getter and setter that read or write it directly, with no checks,
 * conversion or side effects. No constructor is declared, so the implicit no-arg constructor is
 * the only way to create one, and the fields start at Java defaults (0, 0.0 or null) until set.
 * Because the class implements Serializable and no field is transient, Java serialization writes
 * all fields, including the personal ones such as snId.
 */
package com.belveren.yuedatravelcar.net.result.newres;

import java.io.Serializable;

/**
 * Instances are mutable and no field is derived from another, so any total or difference a caller
 * needs must be worked out by the caller from the stored values.
 */
public class UsingOrderRes implements Serializable {

    /**
     * 主键id
     */
    private int id;
    /**
     * 订单编号
     */
    private String orderNo;
    /**
     * 支付平台订单号
     */
    private String payOrderNo;
    /**
     * 订单类型,1租车,2上门取车,3上门取送,4机动车租赁,5非机动车租赁
     */
    private int orderType;
    /**
     * 公司类型id，关联公司类型表
     */
    private int companyTypeId;
    /**
     * 订单状态{'-2审核未通过','-1未支付','0待审核',1,待取车(未用车), '2用车中','3待收款(结束用车)','4已完成','5已失效','6支付中'}
     */
    private int status;
    /**
     * 预支付费用
     */
    private int prepay;
    /**
     * 需支付费用
     */
    private int needPay;
    /**
     * 预支付服务费
     */
    private int prepayService;
    /**
     * 需支付服务费
     */
    private int needService;
    /**
     * 预支付保险费
     */
    private int prepayInsurance;
    /**
     * 需支付保险费
     */
    private int needInsurance;
    /**
     * 预支付时长（分钟）
     */
    private int prepayTime;
    /**
     * 实际用车时长
     */
    private int needTime;
    /**
     * 预支付里程（公里）
     */
    private int prepayMileage;
    /**
     * 实际用车里程（公里）
     */
    private int needMileage;
    /**
     * 开始里程（公里）
     */
    private int startMileage;
    /**
     * 结束里程（公里）
     */
    private int endMileage;
    /**
     * 保不计免赔（0未购买，1购买）
     */
    private int bjmpStatus;
    /**
     * 保不计免赔价格
     */
    private int bjmp;
    /**
     * 不计免赔剩余次数
     */
    private int remain;
    /**
     * 是否限制单次用车距离（0不限制,1限制）
     */
    private int singleDiscount;
    /**
     * 取车门店编号
     */
    private int pickupBranch;
    /**
     * 还车门店编号
     */
    private int returnBranch;
    /**
     * 用车申请时间
     */
    private String useBeginTime;
    /**
     * 结束时间
     */
    private String useEndTime;
    /**
     * 用车开始时间
     */
    private String startTime;
    /**
     * 用车结束时间
     */
    private String endTime;
    /**
     * 押金类型，是否需要押金(0不需要，1需要)
     */
    private int depositStatus;
    /**
     * 押金款额
     */
    private int deposit;
    /**
     * 用户编号，用户表id
     */
    private int userId;
    /**
     * 车辆编号，车辆或者锁id
     */
    private int pvehicleId;
    /**
     * 是否上门取车(0不需要，1需要)
     */
    private int isComeTakeCar;
    /**
     * 取车地址
     */
    private String takeCarAddress;
    /**
     * 取车费用(预付)
     */
    private int takeCarMoney;
    /**
     * 是否送车(0不需要，1需要)
     */
    private int isSendCar;
    /**
     * 送车地址
     */
    private String sendCarAddress;
    /**
     * 送车费用
     */
    private int sendCarMoney;
    /**
     * 活动分享id
     */
    private int eventId;
    /**
     * 门店id
     */
    private int shopId;
    /**
     * 平台id
     */
    private int companyId;
    /**
     * 是否还车提醒
     */
    private int returnAlarm;
    /**
     * 是否超时提醒
     */
    private int overtimeAlarm;
    /**
     * 是否取车提醒
     */
    private int pickAlarm;
    /**
     * 创建用户
     */
    private String createBy;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 修改用户
     */
    private String updateBy;
    /**
     * 修改时间
     */
    private String updateTime;
    /**
     * 调度员
     */
    private String dispatcher;
    /**
     * 折扣后的金额
     */
    private int discountedPrice;
    /**
     * 使用满减金额
     */
    private int addedPay;
    /**
     * 车辆开始用车的经度
     */
    private double startLongitude;
    /**
     * 车辆开始用车的纬度
     */
    private double startLatitude;
    /**
     * 是否为违章查询(0不需要，1需要)
     */
    private int isIllegalQuery;
    /**
     * 是否分期付款(0不使用，>1分期付款,数字为分期位数)
     */
    private int isBystages;
    /**
     * 还车经度
     */
    private double endLongitude;
    /**
     * 还车纬度
     */
    private double endLatitude;
    /**
     * 还车时手机经度
     */
    private double endPhoneLongitude;
    /**
     * 还车时手机纬度
     */
    private double endPhoneLatitude;
    /**
     * 是否可以积分( 0 - 否 ,1  - 是)
     */
    private int isScore;
    /**
     * 抵扣的积分钱
     */
    private int scoreMoney;
    /**
     * 抵扣的积分
     */
    private int score;
    /**
     * 是否使用分级优惠券(1是0否)
     */
    private int isLevelDiscount;
    /**
     * 等级优惠券优惠的金额
     */
    private int levelDiscountMoney;
    /**
     * 是否为闭环用户，1是0否
     */
    private int isClosedLoop;
    /**
     * 是否限制闭环
     */
    private int closedLoopOnly;
    /**
     * 是否点赞
     */
    private int isGiveWish;
    /**
     * 帖子id
     */
    private int publishEventId;
    /**
     * 供应商车辆编号
     */
    private String vehNo;
    /**
     * 供应商车辆档位
     */
    private String gearBox;
    /**
     * 供应商车辆图片
     */
    private String vehPic;
    /**
     * 取车人身份证号
     */
    private String snId;
    /**
     * 车辆类型名称
     */
    private String vehicleTypeName;
    /**
     * 门店名称
     */
    private String pickBranchName;
    /**
     * 门店地址
     */
    private String pickBranchAddress;

    /**
     * vehicleTypeName, pickBranchName and pickBranchAddress are plain display strings; they are
     * not looked up from pickupBranch or pvehicleId, so they can disagree with those ids if only
     * one side is set.
     */
    public String getVehicleTypeName() {
        return vehicleTypeName;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        this.vehicleTypeName = vehicleTypeName;
    }

    public String getPickBranchName() {
        return pickBranchName;
    }

    public void setPickBranchName(String pickBranchName) {
        this.pickBranchName = pickBranchName;
    }

    public String getPickBranchAddress() {
        return pickBranchAddress;
    }

    public void setPickBranchAddress(String pickBranchAddress) {
        this.pickBranchAddress = pickBranchAddress;
    }

    /**
     * vehNo, gearBox and vehPic are kept as raw strings and are never parsed here, so their format
     * is whatever the producer sends; each is null until its setter runs.
     */
    public String getVehNo() {
        return vehNo;
    }

    public void setVehNo(String vehNo) {
        this.vehNo = vehNo;
    }

    public String getGearBox() {
        return gearBox;
    }

    public void setGearBox(String gearBox) {
        this.gearBox = gearBox;
    }

    public String getVehPic() {
        return vehPic;
    }

    public void setVehPic(String vehPic) {
        this.vehPic = vehPic;
    }

    /**
     * Returns the stored id-card string as given, null if never set; this class does no masking or
     * formatting of it.
     */
    public String getSnId() {
        return snId;
    }

    public void setSnId(String snId) {
        this.snId = snId;
    }

    /**
     * id defaults to 0 when the source gives no value, so a caller cannot tell an unset id from an
     * explicit 0 by reading this getter alone.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * orderNo and payOrderNo are independent strings; setting one does not fill in or check the
     * other.
     */
    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    /**
     * Returns the raw type code; an unset order yields 0, which is not one of the codes 1 to 5
     * listed on the field, so callers switching on it need a default branch.
     */
    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getCompanyTypeId() {
        return companyTypeId;
    }

    public void setCompanyTypeId(int companyTypeId) {
        this.companyTypeId = companyTypeId;
    }

    /**
     * Returns the raw status code without mapping it to a name. An unset status reads as 0, the
     * same value the field comment gives for "待审核", so a freshly built object looks like an order
     * pending review.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Stores any int, including values outside the documented range from -2 to 6; nothing here
     * rejects them.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * prepay and needPay are separate ints, and neither setter updates the other, so setting
     * prepay to 50 leaves needPay at whatever it held before, 0 on a new object.
     */
    public int getPrepay() {
        return prepay;
    }

    public void setPrepay(int prepay) {
        this.prepay = prepay;
    }

    public int getNeedPay() {
        return needPay;
    }

    public void setNeedPay(int needPay) {
        this.needPay = needPay;
    }

    /**
     * The service-fee pair and the insurance-fee pair below follow the same prepaid/needed split
     * as prepay and needPay, each value stored as given.
     */
    public int getPrepayService() {
        return prepayService;
    }

    public void setPrepayService(int prepayService) {
        this.prepayService = prepayService;
    }

    public int getNeedService() {
        return needService;
    }

    public void setNeedService(int needService) {
        this.needService = needService;
    }

    public int getPrepayInsurance() {
        return prepayInsurance;
    }

    public void setPrepayInsurance(int prepayInsurance) {
        this.prepayInsurance = prepayInsurance;
    }

    public int getNeedInsurance() {
        return needInsurance;
    }

    public void setNeedInsurance(int needInsurance) {
        this.needInsurance = needInsurance;
    }

    /**
     * prepayTime is in minutes per the field comment; needTime has no unit stated, so do not
     * assume they compare directly.
     */
    public int getPrepayTime() {
        return prepayTime;
    }

    public void setPrepayTime(int prepayTime) {
        this.prepayTime = prepayTime;
    }

    public int getNeedTime() {
        return needTime;
    }

    public void setNeedTime(int needTime) {
        this.needTime = needTime;
    }

    public int getPrepayMileage() {
        return prepayMileage;
    }

    public void setPrepayMileage(int prepayMileage) {
        this.prepayMileage = prepayMileage;
    }

    /**
     * needMileage is not computed from startMileage and endMileage: with start 100 and end 130
     * this still returns whatever was set, not 30.
     */
    public int getNeedMileage() {
        return needMileage;
    }

    public void setNeedMileage(int needMileage) {
        this.needMileage = needMileage;
    }

    public int getStartMileage() {
        return startMileage;
    }

    public void setStartMileage(int startMileage) {
        this.startMileage = startMileage;
    }

    /**
     * endMileage is stored as given, so a value below startMileage is kept without complaint.
     */
    public int getEndMileage() {
        return endMileage;
    }

    public void setEndMileage(int endMileage) {
        this.endMileage = endMileage;
    }

    /**
     * bjmpStatus is the 0/1 purchase flag and bjmp the price; the two are not linked, so a price
     * can be present while the flag reads 0.
     */
    public int getBjmpStatus() {
        return bjmpStatus;
    }

    public void setBjmpStatus(int bjmpStatus) {
        this.bjmpStatus = bjmpStatus;
    }

    public int getBjmp() {
        return bjmp;
    }

    public void setBjmp(int bjmp) {
        this.bjmp = bjmp;
    }

    /**
     * remain is a plain counter copied in and out; nothing here decrements it when bjmpStatus is
     * set.
     */
    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public int getSingleDiscount() {
        return singleDiscount;
    }

    public void setSingleDiscount(int singleDiscount) {
        this.singleDiscount = singleDiscount;
    }

    public int getPickupBranch() {
        return pickupBranch;
    }

    public void setPickupBranch(int pickupBranch) {
        this.pickupBranch = pickupBranch;
    }

    public int getReturnBranch() {
        return returnBranch;
    }

    public void setReturnBranch(int returnBranch) {
        this.returnBranch = returnBranch;
    }

    /**
     * All four time fields are strings held verbatim, with no parsing, time zone handling or
     * ordering check between begin and end.
     */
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

    /**
     * depositStatus says whether a deposit is needed and deposit holds the amount; they are set
     * separately, so deposit can be non-zero while depositStatus is 0.
     */
    public int getDepositStatus() {
        return depositStatus;
    }

    public void setDepositStatus(int depositStatus) {
        this.depositStatus = depositStatus;
    }

    public int getDeposit() {
        return deposit;
    }

    public void setDeposit(int deposit) {
        this.deposit = deposit;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * pvehicleId may refer to a vehicle or a lock per the field comment; the getter returns the
     * number unchanged either way.
     */
    public int getPvehicleId() {
        return pvehicleId;
    }

    public void setPvehicleId(int pvehicleId) {
        this.pvehicleId = pvehicleId;
    }

    /**
     * isComeTakeCar, takeCarAddress and takeCarMoney form one group, but setting the flag to 1
     * does not require or fill the address or fee.
     */
    public int getIsComeTakeCar() {
        return isComeTakeCar;
    }

    public void setIsComeTakeCar(int isComeTakeCar) {
        this.isComeTakeCar = isComeTakeCar;
    }

    public String getTakeCarAddress() {
        return takeCarAddress;
    }

    public void setTakeCarAddress(String takeCarAddress) {
        this.takeCarAddress = takeCarAddress;
    }

    public int getTakeCarMoney() {
        return takeCarMoney;
    }

    public void setTakeCarMoney(int takeCarMoney) {
        this.takeCarMoney = takeCarMoney;
    }

    /**
     * isSendCar, sendCarAddress and sendCarMoney work the same way as the pick-up group, with each
     * value set independently.
     */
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

    public int getSendCarMoney() {
        return sendCarMoney;
    }

    public void setSendCarMoney(int sendCarMoney) {
        this.sendCarMoney = sendCarMoney;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    /**
     * shopId, companyId and companyTypeId are separate ints, and none of them is checked against
     * the others here.
     */
    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    /**
     * The alarm flags returnAlarm, overtimeAlarm and pickAlarm have no documented values on their
     * fields, so treat whatever int is stored as opaque.
     */
    public int getReturnAlarm() {
        return returnAlarm;
    }

    public void setReturnAlarm(int returnAlarm) {
        this.returnAlarm = returnAlarm;
    }

    public int getOvertimeAlarm() {
        return overtimeAlarm;
    }

    public void setOvertimeAlarm(int overtimeAlarm) {
        this.overtimeAlarm = overtimeAlarm;
    }

    public int getPickAlarm() {
        return pickAlarm;
    }

    public void setPickAlarm(int pickAlarm) {
        this.pickAlarm = pickAlarm;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    /**
     * createTime and updateTime are strings like the other times, and neither is stamped
     * automatically when a setter runs.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getDispatcher() {
        return dispatcher;
    }

    public void setDispatcher(String dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * discountedPrice is stored as given and is not derived from needPay, addedPay, scoreMoney or
     * levelDiscountMoney, so changing those does not change it.
     */
    public int getDiscountedPrice() {
        return discountedPrice;
    }

    public void setDiscountedPrice(int discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public int getAddedPay() {
        return addedPay;
    }

    public void setAddedPay(int addedPay) {
        this.addedPay = addedPay;
    }

    /**
     * Coordinates default to 0.0, which is itself a valid position, so an unset start point cannot
     * be told apart from a real one at latitude and longitude zero.
     */
    public double getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(double startLongitude) {
        this.startLongitude = startLongitude;
    }

    public double getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public int getIsIllegalQuery() {
        return isIllegalQuery;
    }

    public void setIsIllegalQuery(int isIllegalQuery) {
        this.isIllegalQuery = isIllegalQuery;
    }

    /**
     * Per the field comment 0 means no instalments and values above 1 give the instalment count;
     * the setter also accepts 1 and negatives unchanged.
     */
    public int getIsBystages() {
        return isBystages;
    }

    public void setIsBystages(int isBystages) {
        this.isBystages = isBystages;
    }

    /**
     * endLongitude/endLatitude and endPhoneLongitude/endPhoneLatitude are two separate positions
     * for return; neither pair is copied from the other.
     */
    public double getEndLongitude() {
        return endLongitude;
    }

    public void setEndLongitude(double endLongitude) {
        this.endLongitude = endLongitude;
    }

    public double getEndLatitude() {
        return endLatitude;
    }

    public void setEndLatitude(double endLatitude) {
        this.endLatitude = endLatitude;
    }

    public double getEndPhoneLongitude() {
        return endPhoneLongitude;
    }

    public void setEndPhoneLongitude(double endPhoneLongitude) {
        this.endPhoneLongitude = endPhoneLongitude;
    }

    public double getEndPhoneLatitude() {
        return endPhoneLatitude;
    }

    public void setEndPhoneLatitude(double endPhoneLatitude) {
        this.endPhoneLatitude = endPhoneLatitude;
    }

    public int getIsScore() {
        return isScore;
    }

    public void setIsScore(int isScore) {
        this.isScore = isScore;
    }

    /**
     * scoreMoney and score are stored independently, so no conversion rate between points and
     * money is applied in this class.
     */
    public int getScoreMoney() {
        return scoreMoney;
    }

    public void setScoreMoney(int scoreMoney) {
        this.scoreMoney = scoreMoney;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getIsLevelDiscount() {
        return isLevelDiscount;
    }

    public void setIsLevelDiscount(int isLevelDiscount) {
        this.isLevelDiscount = isLevelDiscount;
    }

    /**
     * levelDiscountMoney is kept even when isLevelDiscount is 0; callers wanting the flag honoured
     * must check it themselves.
     */
    public int getLevelDiscountMoney() {
        return levelDiscountMoney;
    }

    public void setLevelDiscountMoney(int levelDiscountMoney) {
        this.levelDiscountMoney = levelDiscountMoney;
    }

    /**
     * isClosedLoop and closedLoopOnly are unrelated setters, and setting one never changes the
     * other.
     */
    public int getIsClosedLoop() {
        return isClosedLoop;
    }

    public void setIsClosedLoop(int isClosedLoop) {
        this.isClosedLoop = isClosedLoop;
    }

    public int getClosedLoopOnly() {
        return closedLoopOnly;
    }

    public void setClosedLoopOnly(int closedLoopOnly) {
        this.closedLoopOnly = closedLoopOnly;
    }

    public int getIsGiveWish() {
        return isGiveWish;
    }

    public void setIsGiveWish(int isGiveWish) {
        this.isGiveWish = isGiveWish;
    }

    public int getPublishEventId() {
        return publishEventId;
    }

    /**
     * Like every setter here, this stores the value directly with no range check, so 0 is
     * indistinguishable from "no post".
     */
    public void setPublishEventId(int publishEventId) {
        this.publishEventId = publishEventId;
    }
}
