package com.quadedex.respository.eventbus

/**
 * Asks the home map to check the location permission and locate again.
 */
class RefreshMyLocationEvent
