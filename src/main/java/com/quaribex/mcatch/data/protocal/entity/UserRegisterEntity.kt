package com.quaribex.mcatch.data.protocal.entity

/**
 * Every field is nullable and defaults to null, so a registration payload can be built from any
 * subset using named arguments. Unset fields stay null. Codes such as sex, seeking and ethnicity
 * are kept as strings, while sexuality is an Int.
 */
data class UserRegisterEntity (
    //昵称
    var nickname: String?=null,
    //登录邮箱
    var email: String? = null,
    //密码
    var password: String? = null,
    //头像
    var photo: String?= null,
    //用户性取向0:未知,1:同,2:异，3:双
    var sexuality: Int?=null,
    //【国家：中国、省：广东、 城市：深圳】
    var address: String?=null,
    // ip地址
    var ip: String?=null,
    //【注册地区 用于地区列表显示】
    var new_address: String?=null,
    //系统标签,字符串的数组类型，请自行转成对应的格式
    var system_label: String?=null,
    //用户自定义标签
    var user_label: String?=null,
    //性别M=男；F=女；T=人妖
    var sex: String?=null,
    //你的性取向:M=男;F=女
    var seeking: String?=null,
    //身高
    var height: String?=null,
    //人种。1 白色，2 黑色，3 亚洲，4 拉丁语，5 印第安人，7 纯种，8 其他
    var ethnicity: String?=null,
    //年龄
    var age: String?=null,
    //自我介绍
    var introduction: String?= null,
    //电话号码
    var phone: String?= null,
    //国家代码
    var country_id: String?= null,
    //国家名 如中国
    var country: String?= null,
    //省代码 如广东 省
    var province_id: String?= null,
    //城市代码
    var city_id: String?= null,
    //城市名
    var city: String?= null,
    //经度
    var longitude: String?= null,
    //纬度
    var latitude: String?= null,
    //相册
    var album: String?= null,
    //相册介绍
    var album_introduction: String?= null,
    // Facebook id
    var fb_userid: String?= null,
    //设备号
    var device_unique_id:String?=null,
    // 详细地址 (the geocoder's address line; MyProfileActivity sets it)
    var add_address: String? = null,

)
