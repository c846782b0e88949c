package com.quadedex.respository.requestbody

/** The data of a request that carries none: Gson writes it as {}. */
class NomalRequestData
