/*
 * Holds two mutable global switches, DEVELOP and OPEN_LOG, both false until set.
 */
package com.gartetra.base

object AppSmartEnv {

    var DEVELOP = false

    var OPEN_LOG = false
}
