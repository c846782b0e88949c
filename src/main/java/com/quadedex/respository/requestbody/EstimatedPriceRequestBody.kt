/*
 * Holds one distance value, defaulting to 0.0, sent as a request body.
 */
package com.quadedex.respository.requestbody

class EstimatedPriceRequestBody{
    var distance: Double = 0.0
}
