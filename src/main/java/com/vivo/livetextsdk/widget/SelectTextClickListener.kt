/*
 * Routes clicks on the items of a text-selection popup menu to actions on the selected text, with
 * actionType choosing between two menu layouts. In mode 0 the selected text drives one of several
 * actions: a web search, the dialer, SMS, a contact-insert screen, copy, an email composer, share,
 * or handing a decoded code result to DispatchCodeManager. The contact action reads NER bit flags
 * and the tags on the selected line to choose which contact field gets the text, then sends it to
 * the contacts screen as Gson JSON. Each action also reports a click event through PointReporter,
 * and a handled menu item clears the selection afterwards. In any other mode the view is treated
 * as a VivoDocSelectTextView and handled through its windowClickListener.
 */
package com.vivo.livetextsdk.widget

import com.vivo.livetextsdk.presenter.weixinDispatch
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.util.Log
import android.view.View
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.vivo.livetextsdk.R
import com.vivo.livetextsdk.point.PointReporter
import com.vivo.livetextsdk.process.DispatchCodeManager
import com.vivo.livetextsdk.process.DispatchIntents
import app.config5.LiveTextEnvironment
import app.config5.ScenarioConfig
import app.geometry.CodeLiveTextResult
import app.geometry.ContactInfo
import app.point.ui.PopWinManager2
import app.util2.LiveTextLog
import app.util2.LiveTextUtils
import app.util2.LiveTextUtils2

/**
 * This tag is used only for the debug logs here; the error and info logs use their own tag
 * strings.
 */
private const val TAG = "SelectTextView"

/**
 * actionType is a var, so the menu mode is read on each click and can be changed after the
 * listener is built.
 */
class SelectTextClickListener(val selectView: SelectTextView, var actionType: Int) : View.OnClickListener {
    /**
     * Passes 1, so document views always take the non-zero branch of onClick; this needs
     * VivoDocSelectTextView to be a SelectTextView.
     */
    constructor(selectTextView: VivoDocSelectTextView) : this(selectTextView, 1)

    override fun onClick(view: View) {
        // 0: live text selection menu; any other value: document photo menu
        when (actionType) {
            0 -> {
                if (view.id == R.id.open_website) {
                    LiveTextUtils.searchByWeb(selectView.context, selectView.getSelectText())
                    PointReporter.getPointLiveTextClick().reportClick("open_web", true)
                } else if (view.id == R.id.make_call) {
                    LiveTextLog.debug(TAG, "dial拨打")
                    val context = selectView.context
                    val phoneNum = selectView.getSelectText()
                    // The raw selected text goes into the tel: URI unchanged, and ACTION_DIAL only
                    // opens the dialer with the number filled in; it does not place the call.
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNum"))
                    // NEW_TASK lets the activity start even when the view's context is not an
                    // Activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    try {
                        LiveTextUtils.startActivitySafely(context, intent)
                        // If application is null, the !! throws inside the try, so the failure is
                        // only logged through the catch below.
                        val appContext: Context = LiveTextEnvironment.instance.application!!
                        val activity = appContext as? Activity
                        if (activity != null) {
                            activity.resources.getIdentifier("task_open_enter", "anim", "android")
                            activity.resources.getIdentifier("task_open_exit", "anim", "android")
                            LiveTextLog.debug("CommonUtils", "task animation enter")
                        }
                    } catch (e: Exception) {
                        LiveTextLog.error("InteractionUtils", "callTelephone: failed, tel is $phoneNum${e.message}")
                    }
                    // This report sits outside the try, so it is sent even when starting the
                    // dialer failed.
                    PointReporter.getPointLiveTextClick().reportClick("make_call", true)
                } else if (view.id == R.id.send_msg) {
                    val context = selectView.context
                    val phoneNumber = selectView.getSelectText()
                    try {
                        val uri = Uri.parse("smsto:$phoneNumber")
                        LiveTextUtils.startActivitySafely(context, Intent(Intent.ACTION_SENDTO, uri))
                    } catch (e: Exception) {
                        LiveTextLog.error("InteractionUtils", "sendMsg: " + e.message)
                    }
                    PointReporter.getPointLiveTextClick().reportClick("send_message", true)
                } else if (view.id == R.id.new_contact) {
                    LiveTextLog.debug(TAG, "clickCreateContact")
                    // Every field starts as an empty list, so Gson writes all five keys as [] and
                    // the code below replaces at most one of them.
                    val personNameList = ArrayList<String?>()
                    val cellPhoneList = ArrayList<String?>()
                    val homePhoneList = ArrayList<String?>()
                    val emailList = ArrayList<String?>()
                    val addressList = ArrayList<String?>()
                    val contactInfo = ContactInfo(personNameList, cellPhoneList, homePhoneList, emailList, addressList)
                    contactInfo.personName = personNameList
                    contactInfo.cellPhone = cellPhoneList
                    contactInfo.phoneNum = homePhoneList
                    contactInfo.eMail = emailList
                    contactInfo.address = addressList
                    val selectResultList = ArrayList<String?>()
                    val selectText = selectView.getSelectText()
                    val endTextInfo = selectView.hitCache
                    // findNerFlag returns bit flags for the selection; the code below tests only
                    // bit 0x4 (email) and bit 0x8. For example, flag 0xC has both bits set, so the
                    // email bit wins.
                    val flag = selectView.findNerFlag(
                        endTextInfo,
                        selectView.endPos,
                        selectText
                    )
                    LiveTextLog.debug(TAG, "flags=$flag")
                    // This single-element list holds the selected text, and the same list object
                    // is assigned to whichever field is chosen.
                    selectResultList.add(selectView.getSelectText())
                    // Kotlin binds the infix `and` tighter than `==`, so this reads as 0x4 ==
                    // (flag and 0x4). With flag 0x6 the masked value is 4, which matches; with
                    // flag 0x8 it is 0, which does not.
                    if (LiveTextUtils2.isOverseas() && (0x4 == flag and 0x4)) {
                        // In the overseas case an email selection opens the system contact-insert
                        // screen with the EMAIL extra and skips the JSON path entirely.
                        val intent = Intent(Intent.ACTION_INSERT)
                        intent.type = ContactsContract.Contacts.CONTENT_TYPE
                        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, selectView.getSelectText())
                        LiveTextUtils.startActivitySafely(selectView.context, intent)
                    } else {
                        // Only one field receives the selected text, in priority order: email (bit
                        // 0x4), "nr" tag on the start line, "ns" tag, then bit 0x8. Every other
                        // field stays an empty list. If nothing matches, all five lists are empty.
                        if (0x4 == flag and (0x4)) {
                            contactInfo.eMail = selectResultList
                        } else {
                            val listNR = ArrayList<String?>()
                            // Looks up the line where the selection starts. endTextInfo.animationStyle
                            // and width must index an existing paragraph and line, or this throws.
                            for (nerBean in selectView.paragraphs[endTextInfo.animationStyle].items[endTextInfo.width].range.nerResults) {
                                if (nerBean.tag == "nr") {
                                    listNR.add(nerBean.text)
                                }
                            }
                            if (listNR.isNotEmpty()) {
                                contactInfo.personName = selectResultList
                            } else {
                                val listNS = ArrayList<String?>()
                                // This is reached only when the line has no "nr" tag, and it walks
                                // the same nerResults list again looking for "ns".
                                for (nerBean in selectView.paragraphs[endTextInfo.animationStyle].items[endTextInfo.width].range.nerResults) {
                                    if (nerBean.tag == "ns") {
                                        listNS.add(nerBean.text)
                                    }
                                }
                                if (listNS.isNotEmpty()) {
                                    contactInfo.address = selectResultList
                                } else {
                                    // This parses like the email check: 8 == (flag and 0x8), so it
                                    // is true only when bit 0x8 is set.
                                    if (8 == flag and 0x8) {
                                        contactInfo.cellPhone = selectResultList
                                    }
                                }
                            }
                        }
                        // The contacts screen receives the whole ContactInfo as one JSON string
                        // under "json_key" instead of separate Insert extras.
                        val intent = Intent("vivo.contacts.receive_result")
                        var s: String
                        try {
                            s = Gson().toJson(contactInfo)
                        } catch (e: JsonSyntaxException) {
                            LiveTextLog.debug(TAG, "getContactInfoJson e = $e")
                            // If serialization fails, an empty JSON object is sent, so the target
                            // still gets a parseable extra.
                            s = "{}"
                        }
                        intent.putExtra("json_key", s)
                        LiveTextLog.debug(TAG, "json_key = $s")
                        // CLEAR_TOP together with SINGLE_TOP reuses an existing instance of the
                        // target activity in its task instead of stacking a new one.
                        intent.flags =
                            Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        LiveTextUtils.startActivitySafely(selectView.context, intent)
                    }
                    // This is reported for both the overseas insert path and the JSON path.
                    PointReporter.getPointLiveTextClick().reportClick("create_contact", true)
                } else if (view.id == R.id.copy) {
                    // Copy is the only action here reported with false as the second argument; it
                    // is also reported before the action runs.
                    PointReporter.getPointLiveTextClick().reportClick("copy", false)
                    selectView.clickCopy()
                } else if (view.id == R.id.send_email) {
                    PointReporter.getPointLiveTextClick().reportClick("send_mail", true)
                    LiveTextLog.debug(TAG, "mail发邮件")
                    val eMail = selectView.getSelectText()
                    // The overseas path uses a mailto: SENDTO intent, so any mail app can handle
                    // it; CLEAR_TASK together with NEW_TASK starts the handler in a fresh task.
                    if (LiveTextUtils2.isOverseas()) {
                        val mailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$eMail"))
                        mailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(eMail))
                        mailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        mailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        LiveTextUtils.startActivitySafely(selectView.context, mailIntent)
                    } else {
                        // Outside the overseas case, setPackage limits ACTION_SEND to a single
                        // mail package, so only that app can receive the intent.
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(eMail))
                        intent.type = "message/rfc822"
                        intent.setPackage("com.vivo.email")
                        Intent.createChooser(intent, "Choose Email Client")
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        LiveTextUtils.startActivitySafely(selectView.context, intent)
                    }
                } else if (view.id == R.id.share) {
                    LiveTextUtils.shareMsg(selectView.context, selectView.getSelectText())
                    PointReporter.getPointLiveTextClick().reportClick("share", true)
                } else if (view.id == R.id.layout_qrcode) {
                    val manager = DispatchCodeManager.getInstance()
                    // actionMask from the gesture handler is used as the index into items. The
                    // cast throws if the item at that index is not a CodeLiveTextResult.
                    val action = selectView.mGestureHandler.actionMask
                    val qrcodeResult = selectView.items[action] as CodeLiveTextResult
                    LiveTextEnvironment.instance
                    if (ScenarioConfig.isPictureScenario()) {
                        // code results are not dispatched in the picture scenario
                    } else if (qrcodeResult.label == 2) {
                        manager.presenter?.weixinDispatch(qrcodeResult)
                    } else if (!manager.isConnected) {
                        // The result is stored on the manager before the bind starts, so it stays
                        // set even if bindService throws and only the log below records it.
                        manager.pendingResult = qrcodeResult
                        Log.i("DispatchCodeManager", "connectService")
                        try {
                            val context: Context = LiveTextEnvironment.instance.application!!
                            context.bindService(DispatchIntents.dispatchIntent, manager.serviceConnection, Context.BIND_AUTO_CREATE)
                        } catch (e: Exception) {
                            Log.d("DispatchCodeManager", "Exception $e")
                        }
                    } else {
                        // When the service is already connected, the result is passed on at once
                        // with no binding.
                        manager.onCodeResult(qrcodeResult)
                    }
                }
                // The selection is cleared only for the eight handled ids, even if the action
                // itself failed; clicks on any other view keep the selection.
                if (view.id == R.id.open_website
                    || view.id == R.id.make_call
                    || view.id == R.id.send_msg
                    || view.id == R.id.new_contact
                    || view.id == R.id.copy
                    || view.id == R.id.share
                    || view.id == R.id.send_email
                    || view.id == R.id.layout_qrcode
                ) {
                    selectView.resetSelection()
                }
            }
            else -> {
                // This cast throws if the listener was built with the primary constructor, a plain
                // SelectTextView and a non-zero actionType.
                val docSelectView = selectView as VivoDocSelectTextView
                // With no windowClickListener the click does nothing at all, and the selection is
                // not reset.
                if (docSelectView.windowClickListener != null) {
                    // Each branch casts windowClickListener to PopWinManager2, which throws for
                    // any other listener type. Of these ids, only ll_copy_text also acts on the
                    // selection here, by copying the selected text.
                    if (view.id == R.id.ll_copy_text) {
                        (docSelectView.windowClickListener as PopWinManager2).secondary
                        docSelectView.copySelectedText()
                    } else if (view.id == R.id.ll_copy_pic) {
                        (docSelectView.windowClickListener as PopWinManager2).secondary
                    } else if (view.id == R.id.ll_save_pic) {
                        (docSelectView.windowClickListener as PopWinManager2).secondary
                    } else if (view.id == R.id.ll_summary) {
                        (docSelectView.windowClickListener as PopWinManager2).secondary
                    } else if (view.id == R.id.ll_translate) {
                        (docSelectView.windowClickListener as PopWinManager2).secondary
                    } else if (view.id == R.id.ll_translate_under) {
                        (docSelectView.windowClickListener as PopWinManager2).secondary
                    } else if (view.id == R.id.ll_extract) {
                        (docSelectView.windowClickListener as PopWinManager2).secondary
                    } else if (view.id == R.id.ll_writing) {
                        (docSelectView.windowClickListener as PopWinManager2).secondary
                    }
                    // Unlike mode 0, the selection here is reset for every click while a listener
                    // is set, including ids matched by no branch.
                    docSelectView.resetSelection()
                }
            }
        }
    }
}
