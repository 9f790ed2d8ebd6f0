package com.belveren.yuedatravelcar.net.result.newres;

/**
 * 还车品牌
 */
public class EBReturnCarBrand {
    /**品牌id**/
    public int brandId;
    /**品牌名称**/
    public String brandName;
    /**门店地址**/
    public String brandAdress;
}
