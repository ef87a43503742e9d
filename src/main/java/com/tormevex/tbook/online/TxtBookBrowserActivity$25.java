package com.tormevex.tbook.online;

import com.tormevex.tbook.local.PageWidget;

class TxtBookBrowserActivity$25 implements PageWidget.PageTouchListener {
    final TxtBookBrowserActivity this$0;

    TxtBookBrowserActivity$25(final TxtBookBrowserActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void center() {
        if (this.this$0.isShow) {
            this.this$0.hideReadSetting();
        } else {
            this.this$0.showReadSetting();
        }
    }

    @Override
    public Boolean prePage() {
        return this.this$0._prePage();
    }

    @Override
    public Boolean nextPage() {
        return this.this$0._nextPage();
    }

    @Override
    public void cancel() {
        this.this$0.txtBookController.cancelPage();
    }
}
