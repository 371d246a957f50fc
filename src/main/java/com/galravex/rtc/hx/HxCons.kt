package com.galravex.rtc.hx

object HxCons {

    const val PWD_PREFIX = "Pwd"

    /**
     *
     * roomType=0 ,id= User{{ boxUserId }}
     *
     * roomType=1 ,id=SdkUser{{ gameInfo.userId }}
     *
     * roomType=2 ,id= SdkUser {{ gameInfo.userId }}
     * */
    const val NAME_PREFIX_BOX = "User"
    const val NAME_PREFIX_SDK = "SdkUser"

}
