/*
 * Runs the login screen: a data-bound layout driven by LoginActivityViewModel. The bindings only
 * show view-model values, so the typed phone number and password are passed to the view model as
 * they change. The login button calls login(), which opens MainActivity and finishes this screen
 * on success. The language button calls switchLanguage(), whose LanguageUtils.applyLanguage
 * recreates the open activities in the new language.
 */
package cn.com.garmerio.psr_pda.activities

import android.os.Bundle
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import cn.com.garmerio.psr_pda.R
import cn.com.garmerio.psr_pda.base.BaseActivity
import cn.com.garmerio.psr_pda.databinding.ActivityLoginBinding
import cn.com.garmerio.psr_pda.viewModels.LoginActivityViewModel

class LoginActivity : BaseActivity() {

    private lateinit var binding: ActivityLoginBinding
    private lateinit var viewModel: LoginActivityViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login)
        viewModel = ViewModelProvider(this)[LoginActivityViewModel::class.java]
        viewModel.setContext(this)
        viewModel.setRootViewGroup(binding.main)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        viewModel.prepareScreen(this)
        viewModel.init()

        binding.etPhone.doAfterTextChanged { viewModel.setPhoneNumber(it.toString()) }
        binding.etPassword.doAfterTextChanged { viewModel.setPassword(it.toString()) }
        binding.btnLogin.setOnClickListener { viewModel.login() }
        binding.ivBtnSwitchLanguage.setOnClickListener { viewModel.switchLanguage() }
    }
}
