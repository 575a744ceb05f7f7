/*
 * Bottom sheet for the staff member selected in the staff list. It takes StaffViewModel from its
 * parent fragment, so it has to be shown through that fragment's child fragment manager. The
 * buttons and the question view forward to the view model. The member observer fills in the texts
 * and hides each action whose data is missing. The view model's action goes to CallbackObserver,
 * and a call-permission result either retries that action or clears it.
 */
package com.branelor.media.staff.ui.details

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.di2.ApplicationComponent
import com.branelor.core_ui.HaveQuestionView
import com.branelor.newhope.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import permissions.PermissionsManager
import staff.StaffViewModel

/**
 * The staff member opened in the staff screen: call (once CALL_PHONE is granted), e-mail, the
 * website in the web view, and a question sent by e-mail. The actions come back as intents that
 * CallbackObserver kind 10 starts.
 */
class StaffDetailBottomSheet : BottomSheetDialogFragment() {
    /**
     * Because the owner is the parent fragment, this is the same instance that StaffFragment
     * selected the member on. If the sheet has no parent fragment, requireParentFragment throws.
     */
    val viewModel: StaffViewModel by viewModels({ requireParentFragment() }) {
        // The factory is used only when the parent's store does not yet hold a StaffViewModel.
        ApplicationComponent.of(requireContext()).viewModelFactory
    }

    lateinit var permissionsManager: PermissionsManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate, so it exists before any view callback can use it.
        permissionsManager = PermissionsManager()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.staff_detail_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val name = ViewCompat.requireViewById<TextView>(view, R.id.name)
        val position = ViewCompat.requireViewById<TextView>(view, R.id.position)
        val callButton = ViewCompat.requireViewById<Button>(view, R.id.callButton)
        val emailButton = ViewCompat.requireViewById<Button>(view, R.id.emailButton)
        val websiteButton = ViewCompat.requireViewById<Button>(view, R.id.websiteButton)
        val question = ViewCompat.requireViewById<HaveQuestionView>(view, R.id.haveQuestion)
        callButton.setOnClickListener { viewModel.call() }
        emailButton.setOnClickListener { viewModel.email() }
        websiteButton.setOnClickListener { viewModel.openLink() }
        // The text typed into the question view is passed to email.
        question.sendListener = HaveQuestionView.OnSendMessageListener { viewModel.email(it) }
        viewModel.member.observe(viewLifecycleOwner) { member ->
            name.text = member?.fullName
            // Position, department and e-mail each go on their own line, and null ones are left
            // out.
            position.text = listOfNotNull(member?.position, member?.department, member?.email).joinToString("\n")
            // A null member counts as having no phone, so this hides the button. The same holds
            // for every visibility check below.
            callButton.isVisible = !member?.phone.isNullOrEmpty()
            emailButton.isVisible = !member?.email.isNullOrEmpty()
            websiteButton.isVisible = !member?.website.isNullOrEmpty()
            // The question view is shown only when there is an e-mail address, because its message
            // goes through email.
            question.isVisible = !member?.email.isNullOrEmpty()
        }
        viewModel.action.observe(viewLifecycleOwner, app.observers.CallbackObserver(this, 10))
    }

    /** A granted call permission hands the call out again; a refusal drops it. */
    @Deprecated("Answers Fragment.requestPermissions")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Results for any other request code are ignored here.
        if (requestCode != CALL_PERMISSION_REQUEST) return
        // A cancelled request leaves grantResults empty, so firstOrNull gives null and the action
        // is cleared.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) viewModel.retryAction() else viewModel.clearAction()
    }

    companion object {
        const val DEFAULT_POSITION = 0
        const val TAG = "StaffDetailBottomSheet"
        /**
         * Only permission results carrying this request code are handled, so the request for the
         * call permission has to use it too.
         */
        const val CALL_PERMISSION_REQUEST = 154
    }
}
