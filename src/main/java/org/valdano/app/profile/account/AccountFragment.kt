/*
 * Runs an editable account form for first name, last name, email, country and postal code, plus an
 * avatar, on top of AccountViewModel. Each text watcher writes the edit into the view model's
 * current state object and calls validate. The observed state is then drawn back into the fields
 * by setUserForm, which also sets whether submit is enabled and which field errors show.
 * Submitting comes from the button or the keyboard Done action on the postal code field. Alerts
 * from the view model either mark single input layouts or show a banner through appAlertService.
 */
package org.valdano.app.profile.account

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import androidx.navigation.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import kotlinx.android.synthetic.main.account_fragment.*
import org.valdano.app.R
import org.valdano.app.base.BaseFragment
import org.valdano.app.main.MainNavigator
import org.valdano.app.utils.AlertType
import org.valdano.app.utils.extensions.hideKeyboard
import org.valdano.data.utils.logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel

class AccountFragment: BaseFragment()  {

    val viewModel: AccountViewModel by viewModel()
    /**
     * Lazy, so requireActivity is only called on first use, after the fragment is attached, rather
     * than while the fragment is being built.
     */
    private val navController by lazy { requireActivity().findNavController(R.id.appNavHostFragment) }
    private val mainNavigator by lazy { MainNavigator(navController)}

    override val layoutId: Int get() {
       return R.layout.account_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbarWithNavController(toolbar, navController)
        initCountryList()
        initListeners()
        initObservers()
    }

    private fun initObservers() {
        viewModel.alerts.observe(viewLifecycleOwner) { handleAlert(it) }
        viewModel.loading.observe(viewLifecycleOwner) { applyLoadingState(it) }
        viewModel.avatarUrl.observe(viewLifecycleOwner) { applyAvatarUrl(it) }
        viewModel.state.observe(viewLifecycleOwner) { setUserForm(it)}
    }

    /**
     * A null alert, or any AccountAlerts subtype other than the two checked here, does nothing.
     * When appAlertService is null, no banner is shown.
     */
    fun handleAlert(alert: AccountAlerts?) {
        if(alert is AccountAlerts.UserUpdatedSuccess) {
            appAlertService?.showAlert(AlertType.Success, message = getString(R.string.account_details_update_success))
        } else if (alert is AccountAlerts.UserUpdateError) {
            // Records whether any field of the error carried a message. For example, an error with
            // only postalCode set marks that one layout and skips the generic fallback below.
            var anyErrorHandled = false

            alert.email?.let {
                emailInputLayout.run { setError(it) }
                anyErrorHandled = true
            }

            alert.firstName?.let {
                firstNameInputLayout.run { setError(it) }
                anyErrorHandled = true
            }

            alert.lastName?.let {
                lastNameInputLayout.run { setError(it) }
                anyErrorHandled = true
            }

            alert.postalCode?.let {
                postalCodeInputLayout.run { setError(it) }
                anyErrorHandled = true
            }

            alert.country?.let {
                countryInputLayout.run { setError(it) }
                anyErrorHandled = true
            }

            alert.other?.let {
                appAlertService?.showAlert(AlertType.Error, message = it)
                anyErrorHandled = true
            }

            if(!anyErrorHandled) {
                Logger.w("Unexpected validation error on account fragment")
                appAlertService?.showAlert(AlertType.Error, message = getString(R.string.error_generic_unknown))
            }
        }
    }

    /**
     * The list only offers dropdown suggestions. The field still accepts free text, and whether
     * the country is acceptable is judged by state.isCountryValid.
     */
    private fun initCountryList() {
        val adapter =
            ArrayAdapter<String>(requireContext(), R.layout.dropdown_menu_autocomplete_item, viewModel.countryList)
        countryEditText.setAdapter(adapter)
    }

    private fun initListeners() {

        firstNameEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // setTextKeepState in setUserForm also fires this watcher. Because the text then
                // already equals the state, this check stops every render from writing the state
                // again and calling validate.
                if(viewModel.state.value?.firstName != s.toString()) {
                    // The state object is changed in place. If state has no value, the safe call
                    // drops the edit, yet validate below still runs because null differs from the
                    // text.
                    viewModel.state.value?.firstName = s.toString()
                    viewModel.validate()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        lastNameEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if(viewModel.state.value?.lastName != s.toString()) {
                    viewModel.state.value?.lastName = s.toString()
                    viewModel.validate()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        emailEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if(viewModel.state.value?.email != s.toString()) {
                    viewModel.state.value?.email = s.toString()
                    viewModel.validate()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        countryEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if(viewModel.state.value?.country != s.toString()) {
                    viewModel.state.value?.country = s.toString()
                    viewModel.validate()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        postalCodeEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if(viewModel.state.value?.postalCode != s.toString()) {
                    viewModel.state.value?.postalCode = s.toString()
                    viewModel.validate()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Returning true consumes Done and submits without hiding the keyboard, unlike the button.
        // Any other action returns false and gets the default editor handling.
        postalCodeEditText.setOnEditorActionListener() { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    viewModel.submit()
                    true
                }
                else -> false
            }
        }

        submitButton.setOnClickListener {
            // Hides the keyboard before submitting, so the soft keyboard is closed while the
            // result is processed.
            it.context.hideKeyboard(it)
            viewModel.submit()
        }


    }

    /**
     * Passes the lifecycle owner along with the flag, so the button can tie its loading display to
     * this view's lifecycle.
     */
    fun applyLoadingState(isLoading: Boolean) {
        submitButton.setLoading(isLoading, viewLifecycleOwner)
    }

    fun applyAvatarUrl(url: String?) {
        // A corner radius of half the profile image size rounds a square center-cropped image into
        // a circle. For example, a 96 px size gives a 48 px radius. The placeholder drawable is
        // shown while the image loads.
        val dimension = resources.getDimensionPixelSize(R.dimen.user_profile_image_size)

        Glide.with(userProfile)
            .load(url)
            .transforms(CenterCrop(), RoundedCorners(dimension/2))
            .placeholder(R.drawable.ic_user_fill_gray)
            .into(userProfile)
    }

    /**
     * setTextKeepState keeps the current selection where it can, so a render caused by the user's
     * own typing does not move the cursor.
     */
    fun setUserForm(state: AccountState) {

        firstNameEditText.setTextKeepState(state.firstName)
        lastNameEditText.setTextKeepState(state.lastName)
        emailEditText.setTextKeepState(state.email)
        countryEditText.setTextKeepState(state.country)
        postalCodeEditText.setTextKeepState(state.postalCode)

        // Submit availability comes only from the view model's state, not from the field errors
        // drawn below.
        submitButton.isEnabled = state.enableSubmit

        // Each render overwrites every field error. When showErrors is false all are cleared, and
        // when it is true every valid field gets null. Either way, a message that handleAlert put
        // on a layout disappears at the next state update unless that field is also invalid here.
        if(state.showErrors) {
            emailInputLayout.setError(if(state.isEmailValid) null else getString(R.string.error_invalid_email))
            firstNameInputLayout.setError(if(state.isFirstNameValid) null else getString(R.string.error_field_required))
            lastNameInputLayout.setError(if(state.isLastNameValid) null else getString(R.string.error_field_required))
            postalCodeInputLayout.setError(if(state.isPostalCodeValid) null else getString(R.string.error_field_required))
            countryInputLayout.setError(if(state.isCountryValid) null else getString(R.string.error_country_invalid))
        } else {
            emailInputLayout.setError(null)
            firstNameInputLayout.setError(null)
            lastNameInputLayout.setError(null)
            postalCodeInputLayout.setError(null)
            countryInputLayout.setError(null)
        }
    }


}
