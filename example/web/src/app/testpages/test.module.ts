import {NgModule} from '@angular/core';
import {CommonModule} from '@angular/common';
import {ReactiveFormsModule} from '@angular/forms';
import {TestRoutingModule} from './test.routing';
// start-import-component
// end-import-component

@NgModule({
  imports: [CommonModule, ReactiveFormsModule, TestRoutingModule],
  declarations: [
    // start-declarations-component
    // end-declarations-component
  ],
})
export class TestModule {
}
