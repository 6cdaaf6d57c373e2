/*
 * Wraps a ResItem so it can appear as a row in the sealed AdapterItem list.
 */
package com.evmerel.theme.adapter

import com.evmerel.theme.ixtavo.model.ResItem

data class ContentResItem(val resItem: ResItem) : AdapterItem()
