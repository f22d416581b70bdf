/*
 * Sets AddProjectExperience.mProjectId from its launching intent; inject receives the activity as
 * target.
 */
package com.obvotix.sj.main.mine.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Injects the routed extra project_id into AddProjectExperience.
 */
public class AddProjectExperience$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an AddProjectExperience, or the cast throws; mProjectId is
    // package-private, so this same-package class can assign it.
    AddProjectExperience substitute = (AddProjectExperience)target;
    // This is null when the "project_id" extra is missing.
    substitute.mProjectId = substitute.getIntent().getStringExtra("project_id");
  }
}
