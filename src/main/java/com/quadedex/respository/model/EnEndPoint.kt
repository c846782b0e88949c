package com.quadedex.respository.model

/** The destination in the other language, kept beside ChangeEndPointBody's own end point. */
class EnEndPoint(var name: String? = null, var address: String? = null, var lat: String? = null, var lng: String? = null)
