package com.valdaren.api.entity

/**
 * @Description:商品&店铺SKU列表
 */
data class ProductShopVO(
    var commissionRate: Double? = null,
    var distributionType: Int? = null,
    var skus: List<ProductSku>? = null,
    var shippingTemplateId: String? = null,
    var detailShowPic: String? = null,
    var kid: String? = null,
    var description: String? = null,
    var businessTime: String? = null,
    var delFlag: Int? = null,
    var productName: String? = null,
    var sales: Int? = null,
    var points: Double? = null,
    var shopId: String? = null,
    var cash: Double? = null,
    var productNo: String? = null,
    var templatePrice: Double? = null,
    var recommandSort: Int? = null,
    var salePrice: Double? = null,
    var businessStatus: Int? = null,
    var versionCode: Int? = null,
    var shopProductCategoryId: String? = null,
    var shelveFlag: Int? = null,
    var auditStatus: Int? = null,
    var enterpriseId: String? = null,
    var pointPrice: Double? = null
)
