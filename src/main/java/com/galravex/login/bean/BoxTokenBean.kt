package com.galravex.login.bean

/**
 * Box login certificate returned by the boxToken request.
 */
class BoxTokenBean {
    var certificate: String? = null
    var certificateTime: String? = null
}
